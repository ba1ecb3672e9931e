/*
 * Holds one project's expenses for a screen and narrows them with three filter groups: designer,
 * service and billable. initialize builds the filter tree from the designers and services cached
 * in CommonDataManager, then reloadItems observes the repository and keeps the full list in
 * allItems. filterBy records a qualifier and marks the chosen child in filterData, and
 * reFilterItems intersects one subset of allItems per qualifier and publishes the result to
 * expenses. initialize must run first because project is lateinit, and filtering or resetting
 * reads allItems, which is only set after a successful load.
 */
package com.privirix.project.expenses

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.elvozo.utils.BaseApplication
import com.norvomex.framework.BaseViewModel
import com.norvomex.framework.FilterItem
import com.norvomex.framework.Resource
import com.norvomex.framework.UiState
import com.norvomex.models.Designer
import com.norvomex.models.Expense
import com.norvomex.models.Project
import com.privirix.app.CommonDataManager
import com.privirix.app.R
import com.privirix.infra.repository.IvyRepository
import observers.observeWithUiCallbacks

class ExpensesViewModel : BaseViewModel() {
    val expenses = MediatorLiveData<List<Expense>>()
    /**
     * Unfiltered copy of the last loaded list; each filter pass starts from it, so narrowing never
     * compounds across calls.
     */
    lateinit var allItems: ArrayList<Expense>

    private lateinit var project: Project
    private val filterData = ArrayList<FilterItem>()
    val filtersData: ArrayList<FilterItem> get() = filterData
    /**
     * Current selections, where null means no restriction. The ids designers_all and services_all
     * also mean no restriction. For billable, null means all, true means billable only and false
     * means not billable only.
     */
    private var designerQualifier: String? = null
    private var serviceQualifier: String? = null
    private var billableQualifier: Boolean? = null
    val designers = MutableLiveData<List<Designer>>()
    val expenseDeleteUiState = MutableLiveData<UiState>()

    fun initialize(lifecycleOwner: LifecycleOwner, project: Project) {
        this.project = project

        // ================= PREPARE FILTERS OPTIONS ===================== //
        // DESIGNER //
        val designerFilterChildren = ArrayList<FilterItem>()
        val allItem= BaseApplication.getString(com.privirix.app.R.string.all)
        designerFilterChildren.add(FilterItem("designers_all", allItem))
        val designerFilter = FilterItem("designers",  BaseApplication.getString(com.privirix.app.R.string.designer), // Title
            BaseApplication.getString(com.privirix.app.R.string.all), // Selected item text
            designerFilterChildren,
            toolbarText =  BaseApplication.getString(com.privirix.app.R.string.filter_by) + " designer", selectedItemId = "designers_all"
        )
        // The "all" child is created before its group exists, so its parent link is set
        // afterwards; filterBy routes a selection by reading the parent.
        designerFilterChildren[0].parent = designerFilter
        val designers = CommonDataManager.designers.value
        // Designers without an id are skipped. Each child's id is the designer id, which filterBy
        // later stores as designerQualifier.
        designers?.forEach {
            if (it.id != null) {
                designerFilterChildren.add(FilterItem(it.id!!, it.displayName, parent = designerFilter))
            }
        }

        // SERVICE //
        val services = ArrayList<FilterItem>()
        val allcm= BaseApplication.getString(com.privirix.app.R.string.all)
        services.add(FilterItem("services_all", allcm))
        val serviceFilter = FilterItem("expenseServices", // Qualifier
            BaseApplication.getString(com.privirix.app.R.string.service), // Title
            BaseApplication.getString(com.privirix.app.R.string.all), // Selected item text
            services, toolbarText =  BaseApplication.getString(com.privirix.app.R.string.filter_by) + " service", selectedItemId = "services_all"
        )
        services[0].parent = serviceFilter
        val servicesList = CommonDataManager.expenseServices.value
        servicesList?.forEach {
            val id = it.id
            // Titles take the form "<service title> - <designer name>", using the first cached
            // designer whose id equals the service's designer_id.
            val title = it.title.toString() + " - " + CommonDataManager.designers.value?.firstOrNull { d -> d.id == it.designer_id }?.displayName
            services.add(FilterItem(id, title, parent = serviceFilter))
        }
        // BILLABLE //
        val billables = ArrayList<FilterItem>()
        val allc= BaseApplication.getString(com.privirix.app.R.string.all)
        billables.add(FilterItem("billables_all", allc))
        val billableFilter = FilterItem("bills", // Qualifier
             BaseApplication.getString(com.privirix.app.R.string.billables_not_billables), // Title
              BaseApplication.getString(com.privirix.app.R.string.all), // Selected item text
            billables, toolbarText = BaseApplication.getString(com.privirix.app.R.string.filter_by) + " billable", selectedItemId = "billables_all"
        )
        billables[0].parent = billableFilter
        val bill= BaseApplication.getString(com.privirix.app.R.string.billable)
        billables.add(FilterItem("billables",bill, parent = billableFilter))
        val notbill= BaseApplication.getString(com.privirix.app.R.string.not_billable)
        billables.add(FilterItem("not_billables",notbill, parent = billableFilter))
        // Register Filters
        filterData.apply {
            clear()
            add(designerFilter)
            add(serviceFilter)
            add(billableFilter)
        }

        reloadItems(lifecycleOwner)
    }

    fun reloadItems(lifecycleOwner: LifecycleOwner) {
        val projectExpenseLiveData = IvyRepository.getExpenses(project.id)
        // Each call observes a new LiveData returned by the repository, so calling it again adds
        // another observer.
        projectExpenseLiveData.observe(lifecycleOwner, Observer {
            when (it) {
                is Resource.ResourceLoading -> uiState().value = UiState.Loading
                is Resource.ResourceSuccess -> {
                    val expensesResponse = it.data
                    expenses.value = expensesResponse?.expenses
                    // Keeps the loaded list as the base, and reFilterItems then reapplies the
                    // current qualifiers so a reload keeps the user's selections.
                    allItems = expenses.value as ArrayList<Expense>
                    reFilterItems()
                    uiState().value = UiState.Success
                }
                is Resource.ResourceError -> {
                    uiState().value = UiState.Error
                }
                else -> {}
            }
        })
    }


    fun filterBy(filter: FilterItem) {
        // Selects the qualifier by the parent group's id. The !! requires a parent, which every
        // child built in initialize has.
        if (filter.parent!!.id == "designers") {
            designerQualifier = filter.id
            filterData.firstOrNull { it.id == "designers" }!!.selectedItemId = filter.id
        } else if (filter.parent!!.id == "expenseServices") {
            serviceQualifier = filter.id
            filterData.firstOrNull { it.id == "expenseServices" }!!.selectedItemId = filter.id
        } else if (filter.parent!!.id == "bills") {
            // Maps the billable child ids to the qualifier: billables_all gives null, billables
            // gives true and not_billables gives false.
            billableQualifier = if (filter.id == "billables_all") null
            else filter.id == "billables"
            filterData.firstOrNull { it.id == "bills" }!!.selectedItemId = filter.id

        }
        reFilterItems()
    }


    private fun reFilterItems() {
        val filterA = getItemsByDesigner()
        val filterB = getItemsByServiceQualifier()
        val filterC = getItemsByBillableQualifier()
        // An expense stays only if it is in all three subsets, checked by equality, and the order
        // of allItems is kept. For example, a designer subset {a, b}, a service subset {b, c} and
        // all billables leave {b}.
        expenses.value = allItems.filter { filterA.contains(it) && filterB.contains(it) && filterC.contains(it) }
        uiState().value = UiState.Success
    }

    private fun getItemsByDesigner(): List<Expense> = if (designerQualifier == null || designerQualifier == "designers_all") {
        allItems
    } else {

        // Expenses carry only service_id, so this collects the ids of the selected designer's
        // cached services and keeps the expenses whose service is one of them.
        val byDesignerServiceIds = CommonDataManager.expenseServices.value!!.filter { it.designer_id == designerQualifier }.map { it.id }
        allItems.filter { byDesignerServiceIds.contains(it.service_id) }
    }

    private fun getItemsByServiceQualifier() = if (serviceQualifier == null || serviceQualifier == "services_all") {
            allItems
    } else {
        allItems.filter { it.service_id == serviceQualifier }
    }

    private fun getItemsByBillableQualifier() = if (billableQualifier == null) {
            allItems
    } else {
        allItems.filter { it.billable == billableQualifier }
    }

    /**
     * Clears all three qualifiers, puts every group back on its "all" child and shows allItems
     * directly, with no filter pass.
     */
    fun resetFilters() {
        serviceQualifier = null
        designerQualifier = null
        billableQualifier = null
        filterData.firstOrNull { it.id == "designers" }?.selectedItemId = "designers_all"
        filterData.firstOrNull { it.id == "expenseServices" }?.selectedItemId = "services_all"
        filterData.firstOrNull { it.id == "bills" }?.selectedItemId = "billables_all"
        expenses.value = allItems
        uiState().value = UiState.Success
    }

    /**
     * Builds the text of the active filters. For example, the selections "D1", all and "Billable"
     * give "D1, Billable", and all three on "all" give "".
     */
    fun getFiltersDataText(): String {
        val filtersDataText = StringBuilder()
        filterData.forEach {
            // Get selected item from filter
            val selectedItem = it.children.first { ch -> ch.id == it.selectedItemId }
            // Groups whose selected title reads the localized "all" text, in any case, add nothing to the summary.
            if (!selectedItem.title.equals(BaseApplication.getString(R.string.all), ignoreCase = true)) {
                filtersDataText.append(selectedItem.title).append(", ")
            }
        }
        // Cuts off the trailing ", " after the last title. The length check covers the case where
        // nothing was appended.
        return if (filtersDataText.length >= 2) filtersDataText.substring(0, filtersDataText.length - 2) else ""
    }

    /**
     * An expense with a null id is not deleted. Progress and the result go to
     * expenseDeleteUiState, and this method does not reload the list.
     */
    fun deleteExpense(lifecycleOwner: LifecycleOwner, expense: Expense) {
        expense.id?.let {
            val deleteExpense = IvyRepository.deleteExpense(it)
            deleteExpense.observeWithUiCallbacks(lifecycleOwner, this, expenseDeleteUiState)
        }

    }

}
