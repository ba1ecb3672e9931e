package com.privirix.infra.loading

/** What an empty list shows: a picture, a title, a subtitle, and what tapping the subtitle does. */
class EmptyStateData(val imageRes: Int, val titleRes: Int, val subtitleRes: Int, val action: (() -> Unit)? = null)
