/*
 * Provides the shared state for product lists: load and delete state holders, and a single sort
 * filter. Subclasses supply the items and the delete call. selectFilter records the user's choice
 * on the filter, sorts the subclass's list in place, and posts Success to redraw.
 */
package com.privirix.products

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import com.norvomex.framework.BaseViewModel
import com.norvomex.framework.FilterItem
import com.norvomex.framework.UiState
import com.norvomex.models.BaseProduct
import com.norvomex.models.Project
import com.elvozo.utils.BaseApplication
import com.privirix.app.R

/**
 * A product list (the catalogue, or a project's line items): loading, deleting, and the sort
 * order the user picks.
 */
abstract class BaseProductsViewModel : BaseViewModel() {
    val addToProjectState = MutableLiveData<UiState>()
    val deleteState = MutableLiveData<UiState>()
    val filterItems: List<FilterItem>

    init {
        // The sort filter starts with sort by name selected.
        val sort = FilterItem(id = "sort", title = BaseApplication.getString(R.string.sort), selectedItemId = SORT_NAME)
        // Each child points back to its parent so that selectFilter can record the choice on the
        // parent.
        sort.children.add(FilterItem(id = SORT_NAME, title = BaseApplication.getString(R.string.pro_sort_name), parent = sort))
        sort.children.add(FilterItem(id = SORT_RECENT, title = BaseApplication.getString(R.string.pro_sort_recent), parent = sort))
        filterItems = listOf(sort)
    }

    /**
     * Exposes the base class's uiState, which selectFilter also posts to.
     */
    fun itemsState(): MutableLiveData<UiState> = uiState

    fun deleteState(): MutableLiveData<UiState> = deleteState

    open fun initialize(lifecycleOwner: LifecycleOwner, project: Project? = null) {}

    open fun reloadItems(lifecycleOwner: LifecycleOwner, project: Project? = null) {}

    abstract fun getItems(): ArrayList<BaseProduct>

    abstract fun deleteItem(lifecycleOwner: LifecycleOwner, product: BaseProduct)

    /** Puts the items in the chosen order and shows them again. */
    fun selectFilter(item: FilterItem) {
        // Recording the choice here lets the filter sheet mark it as selected the next time it
        // opens.
        item.parent?.selectedItemId = item.id
        val items = getItems()
        // By name, titles are compared in lowercase and null titles come first. By recent, ids are
        // parsed as numbers in descending order, and a non-numeric or null id counts as 0. For
        // example, ids "12", "7" and "x" end up ordered 12, 7, x.
        if (item.id == SORT_NAME) items.sortBy { it.itemTitle?.lowercase() } else items.sortByDescending { it.id?.toLongOrNull() ?: 0L }
        // The sort changes the list returned by getItems in place, and Success then tells
        // observers to redraw from it.
        uiState.value = UiState.Success
    }

    companion object {
        const val SORT_NAME = "sort_name"
        const val SORT_RECENT = "sort_recent"
    }
}
