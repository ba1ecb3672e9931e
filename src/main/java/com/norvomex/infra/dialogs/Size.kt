package com.norvomex.infra.dialogs

/** How wide a bottom sheet is: SMALL (400dp) or the full screen width. */
enum class Size { SMALL, FULL }
