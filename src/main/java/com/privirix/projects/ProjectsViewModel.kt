/*
 * Keeps the shared project list sorted by the one sort filter. The mediator re-sorts whenever
 * CommonDataManager.projects changes. selectFilterItem records the choice in the filter's parent
 * and re-sorts the current list. initialize marks Success at once when projects are already
 * cached, then refreshes them, and the refresh result drives uiState.
 */
package com.privirix.projects

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import com.elvozo.utils.BaseApplication
import com.norvomex.framework.BaseViewModel
import com.norvomex.framework.FilterItem
import com.norvomex.framework.UiState
import com.norvomex.models.Project
import com.privirix.app.CommonDataManager
import com.privirix.app.R

/** The projects list: the account's projects in the chosen order (by name, or newest first). */
class ProjectsViewModel : BaseViewModel() {
    private val sorted = MediatorLiveData<List<Project>>()
    val projects: LiveData<List<Project>> get() = sorted
    val refreshing = MutableLiveData<Boolean>()
    val filterItems: List<FilterItem>

    init {
        // Sorting starts as most recent. show reads filterItems[0].selectedItemId, so the sort
        // item must stay first.
        val sort = FilterItem(id = "sort", title = BaseApplication.getString(R.string.sort), selectedItemId = SORT_RECENT)
        sort.children.add(FilterItem(id = SORT_RECENT, title = BaseApplication.getString(R.string.pro_sort_recent), parent = sort))
        sort.children.add(FilterItem(id = SORT_NAME, title = BaseApplication.getString(R.string.pro_sort_name), parent = sort))
        filterItems = listOf(sort)
        sorted.addSource(CommonDataManager.projects) { show(it) }
    }

    fun initialize(owner: LifecycleOwner) {
        if (CommonDataManager.projects.value != null) uiState.value = UiState.Success
        refresh()
    }

    fun refresh() {
        CommonDataManager.refreshProjects { handleUiState(it, uiState) }
    }

    fun selectFilterItem(item: FilterItem) {
        item.parent?.selectedItemId = item.id
        refreshing.value = true
        show(CommonDataManager.projects.value)
    }

    private fun show(list: List<Project>?) {
        if (list == null) return
        // Any selection other than SORT_NAME sorts by id as a number, highest first. An id that is
        // not a number counts as 0, so ids "12", "x", "9" show as 12, 9, x.
        sorted.value = when (filterItems[0].selectedItemId) {
            // Names are compared lower-cased so case does not decide the order, and projects with
            // no name come first because sortedBy puts nulls first.
            SORT_NAME -> list.sortedBy { it.name?.lowercase() }
            else -> list.sortedByDescending { it.id.toLongOrNull() ?: 0L }
        }
    }

    companion object {
        const val SORT_RECENT = "sort_recent"
        const val SORT_NAME = "sort_name"
    }
}
