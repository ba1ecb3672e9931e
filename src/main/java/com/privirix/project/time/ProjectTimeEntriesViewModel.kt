/*
 * Loads a project's time entries, keeps the full list in allItems and publishes a filtered view
 * through timeTracks using three independent qualifiers: designer, service and billable state.
 * initialize must run first because it sets projectId, starts the repository observation and
 * builds a filter tree of three parent FilterItems, each with an "all" child first. filterBy
 * records the chosen child both in a qualifier and in its parent's selectedItemId, then
 * reFilterItems intersects one list per qualifier. The same qualifiers are reapplied whenever the
 * time tracks or the shared designer list change, and resetFilters and getFiltersDataText read
 * back that selection state.
 */
package com.privirix.project.time

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.elvozo.utils.BaseApplication.getString
import com.norvomex.framework.BaseViewModel
import com.norvomex.framework.FilterItem
import com.norvomex.framework.Resource
import com.norvomex.framework.UiState
import com.norvomex.models.Designer
import com.norvomex.models.Project
import com.norvomex.models.TimeTrack
import com.privirix.app.CommonDataManager
import com.privirix.app.R
import com.privirix.infra.repository.IvyRepository
import observers.observeWithUiCallbacks

class ProjectTimeEntriesViewModel : BaseViewModel() {
    /**
     * Filtered entries observed by the UI; allItems below is the unfiltered source that every
     * reFilterItems pass starts from.
     */
    var timeTracks = MutableLiveData<List<TimeTrack>>()
    val designers = MutableLiveData<List<Designer>>()
    val timeTrackDeleteUiState = MutableLiveData<UiState>()
    private val filterData = arrayListOf<FilterItem>()
    private lateinit var projectId: String

    var allItems = arrayListOf<TimeTrack>()

    /**
     * A null qualifier means no filter for that group; the designer and service qualifiers may
     * also hold their group's "_all" id, which is treated the same way.
     */
    private var designerQualifier: String? = null
    private var serviceQualifier: String? = null
    private var billableQualifier: Boolean? = null

    fun initialize(lifecycleOwner: LifecycleOwner, project: Project) {
        projectId = project.id
        reloadItems(lifecycleOwner)
        // Each update of the shared designer list reapplies the filters and republishes designers
        // without the one displayed as "Not assigned"; the filter tree built below uses only the
        // list value present at this call and is not rebuilt on later updates.
        CommonDataManager.designers.observe(lifecycleOwner, Observer {
            it?.let { data ->
                reFilterItems()
                designers.value = data.filter { d -> d.displayName != "Not assigned" }
            }
        })

        //create project's related filters
        val designersChildren = arrayListOf<FilterItem>()
        FilterItem(
            id = "designers_all",
            title = getString(R.string.all)
        ).let {
            designersChildren.add(it)
            val dFilter = FilterItem(
                id = "designers",
                title = getString(R.string.designer),
                subtitle = getString(R.string.all),
                children = designersChildren,
                toolbarText = "${getString(R.string.filter_by)} designer",
                selectedItemId = "designers_all"
            )
            // The "all" child gets its parent here, before the loop below reads
            // designersChildren[0].parent to give every other child the same parent.
            it.parent = dFilter
        }
        CommonDataManager.designers.value?.forEach {
            // Designers without an id get no filter entry.
            if (it.id != null) {
                FilterItem(
                    id = it.id!!,
                    title = it.displayName,
                    parent = designersChildren[0].parent
                ).also { designersChildren.add(it) }
            }
        }

        val servicesChildren = arrayListOf<FilterItem>()
        FilterItem(
            id = "services_all",
            title = getString(R.string.all)
        ).let {
            servicesChildren.add(it)
            val sFilter = FilterItem(
                id = "designServices",
                title = getString(R.string.service),
                subtitle = getString(R.string.all),
                children = servicesChildren,
                toolbarText = "${getString(R.string.filter_by)} service",
                selectedItemId = "services_all"
            )
            it.parent = sFilter
        }
        CommonDataManager.designServices.value?.forEach {
            // The title is the service title, " - " and the owning designer's display name; with
            // no matching designer, Kotlin's String concatenation appends the text "null".
            FilterItem(
                id = it.id,
                title = it.title + " - " + CommonDataManager.designers.value?.firstOrNull { d ->
                    d.id == it.designer_id
                }?.displayName,
                parent = servicesChildren[0].parent
            ).also { servicesChildren.add(it) }
        }

        //bills
        val billsChildren = arrayListOf<FilterItem>()
        FilterItem(
            id = "billables_all",
            title = getString(R.string.all)
        ).let {
            billsChildren.add(it)
            val bFilter = FilterItem(
                id = "bills",
                title = getString(R.string.billables_not_billables),
                subtitle = getString(R.string.all),
                children = billsChildren,
                toolbarText = "${getString(R.string.filter_by)} billable",
                selectedItemId = "billables_all"
            )
            it.parent = bFilter
        }
        FilterItem(
            id = "billables",
            title = getString(R.string.billable),
            parent = billsChildren[0].parent
        ).also { billsChildren.add(it) }
        FilterItem(
            id = "not_billables",
            title = getString(R.string.not_billable),
            parent = billsChildren[0].parent
        ).also { billsChildren.add(it) }

        // Clearing first keeps a repeated initialize call from stacking duplicate groups; the
        // order designer, service, billable is also the order used by getFiltersDataText.
        filterData.clear()
        filterData.add(designersChildren[0].parent!!)
        filterData.add(servicesChildren[0].parent!!)
        filterData.add(billsChildren[0].parent!!)
    }

    fun reloadItems(lifecycleOwner: LifecycleOwner) {
        IvyRepository.getTimeTracks(projectId).observe(lifecycleOwner, Observer {
            when (it) {
                is Resource.ResourceSuccess -> {
                    timeTracks.value = it.data?.time_tracks
                    // allItems is bound to the list just published, then reFilterItems replaces
                    // timeTracks with the filtered subset, so Success is reported only after
                    // filtering.
                    allItems = timeTracks.value as ArrayList<TimeTrack>
                    reFilterItems()
                    uiState().value = UiState.Success
                }
                is Resource.ResourceError -> uiState().value = UiState.Error
                is Resource.ResourceLoading -> uiState().value = UiState.Loading
                else -> {}
            }
        })
    }

    fun deleteTimeTrack(lifecycleOwner: LifecycleOwner, timeTrack: TimeTrack) {
        IvyRepository.deleteTimeEntry(timeTrack.id).observeWithUiCallbacks(
            lifecycleOwner, this,
            timeTrackDeleteUiState
        )
    }

    /**
     * Dispatches on the parent group's id, so filter.parent must be non-null; a filter whose
     * parent id matches no group changes no state but still triggers a refilter.
     */
    fun filterBy(filter: FilterItem) {
        when {
            filter.parent!!.id == "designers" -> {
                designerQualifier = filter.id
                filterData.firstOrNull { it.id == "designers" }!!.selectedItemId = filter.id
            }
            filter.parent!!.id == "designServices" -> {
                serviceQualifier = filter.id
                filterData.firstOrNull { it.id == "designServices" }!!.selectedItemId = filter.id
            }
            filter.parent!!.id == "bills" -> {
                // Maps "billables_all" to null (no filter), "billables" to true and any other
                // child, such as "not_billables", to false.
                billableQualifier = if (filter.id == "billables_all") null else filter.id == "billables"
                filterData.firstOrNull { it.id == "bills" }!!.selectedItemId = filter.id
            }
        }
        reFilterItems()
    }

    private fun reFilterItems() {
        val designerItems = getItemsByDesigner()
        val serviceItems = getItemsByServiceQualifier()
        val billableItems = getItemsByBillableQualifier()

        // Keeps only entries present in all three lists, in allItems order; e.g. with a designer
        // and billable filter set and services at "all", an entry must belong to one of that
        // designer's services and carry the chosen billable flag.
        timeTracks.value = allItems.filter {
            designerItems.contains(it)
                    && serviceItems.contains(it)
                    && billableItems.contains(it)
        }
    }

    private fun getItemsByDesigner(): List<TimeTrack> {
        return if (designerQualifier == null || designerQualifier == "designers_all")
            allItems
        else {
            // A designer matches entries through their service: entries are kept when their
            // service_id belongs to a service whose designer_id equals the qualifier, e.g. a
            // designer owning services s1 and s2 keeps only entries on s1 or s2.
            val serviceFilters = CommonDataManager.designServices.value!!
                .filter { it.designer_id == designerQualifier }.map { it.id }

            allItems.filter { serviceFilters.contains(it.service_id) }
        }
    }

    private fun getItemsByServiceQualifier(): List<TimeTrack> {
        return if (serviceQualifier == null || serviceQualifier == "services_all")
            allItems
        else {
            allItems.filter { it.service_id == serviceQualifier }
        }
    }

    private fun getItemsByBillableQualifier(): List<TimeTrack> {
        return if (billableQualifier == null)
            allItems
        else {
            allItems.filter { it.billable == billableQualifier }
        }
    }

    /**
     * Returns the same list instance, so selection changes made later by filterBy and resetFilters
     * are visible through it.
     */
    fun getFiltersData(): ArrayList<FilterItem> {
        return filterData
    }

    fun resetFilters() {
        designerQualifier = null
        serviceQualifier = null
        billableQualifier = null

        //reset selected ids
        filterData.firstOrNull { it.id == "designers" }?.selectedItemId = "designers_all"
        filterData.firstOrNull { it.id == "designServices" }?.selectedItemId = "services_all"
        filterData.firstOrNull { it.id == "bills" }?.selectedItemId = "billables_all"

        // With every qualifier cleared the filtered result equals allItems, so it is published
        // directly without running reFilterItems.
        timeTracks.value = allItems
        uiState().value = UiState.Success
    }

    fun getFiltersDataText(): String {
        val sb = StringBuilder()
        // first throws if a group has no child whose id equals its selectedItemId, so each
        // selected id must remain one of that group's children.
        filterData.forEach { filter ->
            filter.children.first { it.id == filter.selectedItemId }.let {
                // Groups whose selected child is titled with the localized "all" text, in any
                // case, are left out of the summary.
                if (!it.title.equals(getString(R.string.all), ignoreCase = true))
                    sb.append(it.title).append(", ")
            }
        }
        // Drops the trailing ", " separator; e.g. titles D and Billable give "D, Billable", and
        // all groups left at "all" give an empty string.
        return if (sb.length >= 2) sb.substring(0, sb.length - 2) else ""
    }
}
