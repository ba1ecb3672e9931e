package com.privirix.search

import com.norvomex.models.Listable
import java.io.Serializable

/**
 * What IvySearchActivity searches: the items (matched by title), the row layout that shows each
 * one, the picture for items without an image, and the kind of item.
 */
class SearchConfiguraion(
    val layoutRes: Int,
    val placeholderRes: Int? = null,
    items: List<Listable>? = null,
    val type: Int = 0
) : Serializable {
    val items: ArrayList<Listable> = ArrayList(items ?: emptyList())
}
