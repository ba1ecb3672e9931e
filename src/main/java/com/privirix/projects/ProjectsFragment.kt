/*
 * Shows the user's projects in a searchable recycler list backed by ProjectsViewModel, with a "new
 * project" tile placed first, plus empty, loading and error views and a sort button. Once the view
 * exists, onViewCreated builds the adapter and then watches uiState; only a Success state
 * subscribes to the projects LiveData, which refills the list and decides whether the search bar
 * appears. Clicks either open ProjectCreationActivity or pass the project to the host activity,
 * which is cast to IvyHubActivity. Sort choices are shown by that activity's filter fragment and
 * come back through filterItemClicked into the view model.
 */
package com.privirix.projects

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.elvozo.app.utils.ViewUtils
import com.norvomex.constants.IvyConstants
import com.norvomex.analytics.EventsHelper
import com.norvomex.framework.FilterItem
import com.norvomex.framework.IvyAdapterItemClickListener
import com.norvomex.framework.UiState
import com.norvomex.framework.recyclerinfra.RecyclerContentHolderView
import com.norvomex.models.Listable
import com.norvomex.models.Project
import com.privirix.app.CommonDataManager
import com.privirix.app.R
import com.privirix.infra.RecyclerFragmentWithSearch
import com.privirix.infra.filtering.SupportsFilter
import com.privirix.infra.loading.EmptyStateData
import com.privirix.analytics.EventType
import com.privirix.main.IvyHubActivity
import com.privirix.projectwizard.ProjectCreationActivity
import com.privirix.search.SearchConfiguraion
import extensions.gone
import extensions.show

class ProjectsFragment : RecyclerFragmentWithSearch<ProjectsViewModel>(), SupportsFilter {

    /**
     * Null until onViewCreated builds it, so every use goes through a safe call.
     */
    private var adapter: ProjectsAdapter? = null

    private fun startProjectCreationFlow(
    ) {
        startActivity(Intent(baseActivity, ProjectCreationActivity::class.java))
    }

    /**
     * The cast requires the host to be an IvyHubActivity and throws a ClassCastException
     * otherwise.
     */
    private fun goToProject(project: Project) {
        (baseActivity as IvyHubActivity).showProject(project)
    }

    override val hintForSearchField: String
        get() = getString(R.string.search_your_projects)

    override fun createTheViewModel(): ProjectsViewModel {
        return ViewModelProviders.of(this).get(ProjectsViewModel::class.java)
    }

    override fun initializeViewModel() {
        viewModel.initialize(this)
    }

    override fun getAnalyticsEventForSearchLabelClicked(): EventType? {
        return EventType.ProjectsSearch
    }

    /**
     * Passes the value of CommonDataManager.projects as it is at call time, not a live source that
     * updates later.
     */
    override fun getSearchConfiguration(): SearchConfiguraion {
        return SearchConfiguraion(
            R.layout.layout_project_item,
            R.drawable.ic_project_placeholder,
            CommonDataManager.projects.value)
    }

    /**
     * The empty-state action starts the same creation flow as the "new project" tile.
     */
    override fun provideEmptyStateView(): EmptyStateData {
        return EmptyStateData(
            R.drawable.ic_projects,
            R.string.no_projects_yet,
            R.string.create_a_new_project,
            { startProjectCreationFlow() })
    }

    override fun swipeToRefreshCallback() {
        viewModel.refresh()
        // The spinner is cleared right after the reload is requested, so it does not wait for the
        // reload to finish.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ProjectsAdapter(object : IvyAdapterItemClickListener<Project> {
            override fun onItemClicked(item: Project) {
                // Ids equal to IvyConstants.instance.label mark the synthetic "new project" tile prepended
                // below, so clicking it opens creation instead of a project.
                if (item.id == IvyConstants.instance.label) {
                    startProjectCreationFlow()
                }
                else {
                    EventsHelper.INSTANCE.logEvent(EventType.ProjectsClickOnProject)
                    goToProject(item)
                }
            }
        }, 0)

        // The adapter is attached before any observer is added, so the first project list lands in
        // an adapter that is already on screen.
        requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).recyclerView?.adapter = adapter

        viewModel.uiState.observe(this, Observer { uiState ->
            when (uiState) {
                UiState.Loading -> {
                    requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).showLoading()
                }
                UiState.Success -> {
                    requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).showContent()
                    // Without this removal, every later Success state would add one more projects
                    // observer, and each update would redraw the list once per observer.
                    viewModel.projects.removeObservers(this)
                    viewModel.projects.observe(this, Observer { projects ->
                        projects?.let {
                            // Here only the search bar and the empty state change, and the adapter
                            // keeps whatever rows it had before.
                            if (projects.isEmpty()) {
                                requireView().findViewById<LinearLayout>(R.id.searchContainer).gone()
                                requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).showEmptyState()
                            }
                            else {
                                // The first entry is the "new project" tile, followed by the user's projects
                                val newProjectProject = arrayListOf<Project>()
                                newProjectProject.add(
                                    Project(IvyConstants.instance.label,getString(R.string.new_project),null,null,-1,-1)
                                )
                                newProjectProject.addAll(projects)
                                adapter?.setData(newProjectProject)
                                // The tile is not counted. Six projects give the adapter seven
                                // rows, show search and set the top padding to 0. Five projects
                                // hide search and set the top padding to 8dp.
                                if (projects.size > 5) {
                                    requireView().findViewById<LinearLayout>(R.id.searchContainer).show()
                                    requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).setPadding(
                                        requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).paddingLeft,
                                        0,
                                        requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).paddingRight,
                                        requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).paddingBottom)
                                }
                                else {
                                    requireView().findViewById<LinearLayout>(R.id.searchContainer).gone()
                                    requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).setPadding(
                                        requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).paddingLeft,
                                        ViewUtils.dpToPx(8),
                                        requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).paddingRight,
                                        requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).paddingBottom)
                                }
                            }
                        }
                    })
                }
                UiState.Error -> {
                    requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).showError()
                }
                else -> {}
            }
        })

        viewModel.refreshing.observe(this, Observer {
            if (it == true) {
                // A true value makes the adapter rebind all the rows it already holds; false and
                // null do nothing.
                requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).recyclerView?.adapter?.notifyDataSetChanged()
            }
        })

        requireView().findViewById<FrameLayout>(R.id.sortContainer).setOnClickListener {
            EventsHelper.INSTANCE.logEvent(EventType.ProjectsSortClick)
            (baseActivity as IvyHubActivity).showFilterFragment(viewModel.filterItems.get(0).children,getString(R.string.sort), false)
        }
    }


    /**
     * Looks up the id in the view model's projects and ignores the items argument. A null list or
     * an unknown id does nothing, and with duplicate ids the first match wins.
     */
    override fun navigateSearchableItem(itemId: String, items: ArrayList<Listable>) {
        viewModel.projects.value?.let {
            it.firstOrNull{it.id == itemId}?.let {
                goToProject(it)
            }
        }
    }

    override fun filterItemClicked(item: FilterItem) {
        // The selection made in the filter fragment is handed to the view model, which applies it.
        viewModel.selectFilterItem(item)
    }

    override val screenNameForAnalytics: String
        get() = "Projects Fragment"


}
