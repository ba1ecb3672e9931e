/*
 * Lists a project's time entries through a TimeEntriesAdapter inside a recycler holder, with an
 * empty-state view that a ViewStateObserver updates from the view model's uiState. The view model
 * is initialised with the shared current project. A Filter button in the bottom actions opens the
 * parent's filter screen with the view model's filters and a reset option. resetFilters and
 * selectionMade pass straight to the view model.
 */
package com.privirix.project.time

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.norvomex.framework.BaseIvyFragment
import com.norvomex.framework.FilterItem
import com.norvomex.framework.recyclerinfra.RecyclerContentHolderView
import com.privirix.app.CommonDataManager
import com.privirix.app.R
import com.privirix.infra.filtering.SelectionConsumer
import com.privirix.infra.ui.BottomActions
import com.privirix.project.SingleProjectFragment
import com.privirix.timelogging.TimeEntriesAdapter

/** The project's time entries with their total hours, filtered by designer, service and billable. */
class ProjectTimeEntriesFragment : BaseIvyFragment<ProjectTimeEntriesViewModel>(R.layout.fragment_project_entries),
    BottomActions, SelectionConsumer {

    override val screenNameForAnalytics = "Project Time Entries"

    override fun createTheViewModel(): ProjectTimeEntriesViewModel =
        ViewModelProviders.of(this).get(ProjectTimeEntriesViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = view.findViewById<RecyclerContentHolderView>(R.id.recyclerHolder)
        holder.recyclerView?.adapter = TimeEntriesAdapter()
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_project_section_empty_state, null)
        holder.setCustomMsgView(emptyView)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not get a second one.
        viewModel.uiState.observe(viewLifecycleOwner, ViewStateObserver(emptyView, this))
    }

    override fun initializeViewModel() {
        CommonDataManager.getProject().value?.let { viewModel.initialize(this, it) }
    }

    override fun getBottomActionsView(): View? {
        val actions = LayoutInflater.from(baseActivity).inflate(R.layout.layout_bottom_actions, null)
        actions.findViewById<TextView>(R.id.actionButton1).text = getString(R.string.filter)
        // Only the first action button is used, so the second one's container is hidden.
        actions.findViewById<View>(R.id.actionButton2Container).visibility = View.GONE
        actions.findViewById<View>(R.id.actionButton1Container).setOnClickListener {
            (parentFragment as SingleProjectFragment).showFilterFragment(viewModel.getFiltersData(), getString(R.string.filter_by), withReset = true)
        }
        return actions
    }

    override fun resetFilters() = viewModel.resetFilters()

    override fun selectionMade(filterItem: FilterItem) = viewModel.filterBy(filterItem)
}
