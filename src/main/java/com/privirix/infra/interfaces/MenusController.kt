package com.privirix.infra.interfaces

import com.norvomex.framework.FilterItem

/** A screen host that shows a filter sheet for its current list. */
interface MenusController {
    fun showFilterFragment(items: ArrayList<FilterItem>, title: String, showDividers: Boolean)
}
