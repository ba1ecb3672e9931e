@file:JvmName("FilterItems")

package com.norvomex.framework

/**
 * A FilterItem with FilterItem's own defaults for what is left out (subtitle "All", no children,
 * no parent), for Kotlin callers that name their arguments.
 */
fun FilterItem(
    id: String,
    title: String,
    subtitle: String? = "All",
    children: ArrayList<FilterItem>? = ArrayList(),
    parent: FilterItem? = null,
    toolbarText: String? = null,
    selectedItemId: String? = null
): FilterItem = FilterItem(id, title, subtitle, children ?: ArrayList<FilterItem>(), parent, toolbarText, selectedItemId, null, 0, null)
