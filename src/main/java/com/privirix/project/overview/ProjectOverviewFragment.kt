/*
 * Shows a project's dashboard in a recycler list. The view model is created for this fragment and
 * initialised with the shared current project, and its uiState switches the holder between
 * loading, error and content. On Success the adapter gets the dashboard data, the client data and
 * the project. A tap on the billables block asks the parent SingleProjectFragment to open time
 * billing, while filters and bottom actions stay empty.
 */
package com.privirix.project.overview

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import com.norvomex.framework.BaseIvyFragment
import com.norvomex.framework.FilterItem
import com.norvomex.framework.UiState
import com.norvomex.framework.recyclerinfra.RecyclerContentHolderView
import com.privirix.app.CommonDataManager
import com.privirix.app.R
import com.privirix.infra.filtering.SelectionConsumer
import com.privirix.infra.ui.BottomActions
import com.privirix.project.SingleProjectFragment

/** The project's overview page: its client and notes, invoices and billable time. */
class ProjectOverviewFragment : BaseIvyFragment<ProjectOverviewViewModel>(R.layout.fragment_project_entries),
    BottomActions, SelectionConsumer, OverviewInterface {

    override val screenNameForAnalytics = "Project Overview"

    override fun createTheViewModel(): ProjectOverviewViewModel =
        ViewModelProviders.of(this).get(ProjectOverviewViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is the same one the time entries page uses, and its header is hidden on this
        // page.
        view.findViewById<View>(R.id.header).visibility = View.GONE
        val holder = view.findViewById<RecyclerContentHolderView>(R.id.recyclerHolder)
        val adapter = ProjectOverviewAdapter(baseActivity, this)
        holder.recyclerView?.adapter = adapter
        viewModel.uiState.observe(this, Observer {
            when (it) {
                UiState.Loading -> holder.showLoading()
                UiState.Error -> holder.showError()
                UiState.Success -> {
                    // If dashboardData is null on Success, the content is still shown with
                    // whatever the adapter held before.
                    viewModel.dashboardData?.let { data -> adapter.setData(data, viewModel.currentClientData, viewModel.project) }
                    holder.showContent()
                }
                else -> {}
            }
        })
    }

    override fun initializeViewModel() {
        CommonDataManager.getProject().value?.let { viewModel.initialize(this, it) }
    }

    /**
     * The safe cast gives null when the parent is not a SingleProjectFragment, and the tap then
     * does nothing.
     */
    override fun onBillablesDashboardClicked() {
        (parentFragment as? SingleProjectFragment)?.navigateToTimeBilling()
    }

    override fun getBottomActionsView(): View? = null

    override fun resetFilters() {}

    override fun selectionMade(filterItem: FilterItem) {}
}
