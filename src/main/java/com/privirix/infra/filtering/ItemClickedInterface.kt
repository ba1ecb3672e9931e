package com.privirix.infra.filtering

import com.norvomex.framework.FilterItem

/** What the filter panel reports: a chosen filter entry, a reset, or that it was closed. */
interface ItemClickedInterface {
    fun filtersDialogDismissed()
    fun resetClicked()
    fun itemClicked(item: FilterItem)
}
