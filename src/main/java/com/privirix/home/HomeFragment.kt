package com.privirix.home

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.norvomex.analytics.EventsHelper
import com.norvomex.framework.DialogHelper
import com.norvomex.framework.UiState
import com.norvomex.framework.recyclerinfra.RecyclerContentHolderView
import com.norvomex.models.Listable
import com.norvomex.models.Project
import com.norvomex.models.Task
import com.privirix.app.AppResources
import com.privirix.app.CommonDataManager
import com.privirix.app.R
import com.privirix.home.HomeAdapter
import com.privirix.home.HomeScreenInterface
import com.privirix.infra.RecyclerFragmentWithSearch
import com.privirix.infra.loading.EmptyStateData
import com.privirix.analytics.EventType
import com.privirix.main.IvyHubActivity
import com.privirix.projectwizard.ProjectCreationActivity
import com.privirix.search.SearchConfiguraion
import com.privirix.todo.ToDoActivity
import observers.ViewUtils
import observers.showSnack

class HomeFragment : RecyclerFragmentWithSearch<HomeViewModel>() {

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
     * configuration changes while the fragment lives.
     */
    override fun createTheViewModel(): HomeViewModel {
        return ViewModelProviders.of(this).get(HomeViewModel::class.java)
    }

    override fun initializeViewModel() {
        viewModel.initialize(this)
    }

    override val screenNameForAnalytics: String
        get() = "Home Fragment"

    /**
     * Search is turned off for this screen: no configuration, no analytics event, a no-op
     * navigation handler and an empty hint.
     */
    override fun getSearchConfiguration(): SearchConfiguraion? {
        return null
    }

    override fun getAnalyticsEventForSearchLabelClicked(): EventType? {
        return null
    }

    override fun navigateSearchableItem(itemId: String, items: ArrayList<Listable>) {

    }

    override val hintForSearchField: String
        get() = ""

    override fun provideEmptyStateView(): EmptyStateData {
        // The empty-state action starts the same project creation flow as the adapter's
        // new-project item.
        return EmptyStateData(R.drawable.ic_projects, R.string.no_projects_yet, R.string.create_a_new_project) { startProjectCreationFlow() }
    }

    private fun startProjectCreationFlow() {
        startActivity(Intent(baseActivity, ProjectCreationActivity::class.java))
    }

    override fun swipeToRefreshCallback() {
        // The refresh spinner is switched off later, in the homeDataState observer, once
        // projects() is non-null.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both lookups are null-safe: if the holder has no recycler view, no setup or adapter is
        // applied and homeAdapter below ends up null.
        view.findViewById<RecyclerContentHolderView>(AppResources.Ids.recyclerHolder)
                .recyclerView?.let { ViewUtils.setupRecyclerView(it, baseActivity) }

        view.findViewById<RecyclerContentHolderView>(AppResources.Ids.recyclerHolder).recyclerView?.adapter = HomeAdapter(object : HomeScreenInterface {
            override fun onNewProjectClicked() {
                startProjectCreationFlow()
            }

            override fun onTodoOptionsRequested(task: Task) {
                // Logs an analytics event for opening the menu. Each option also carries its own
                // event, for edit or delete.
                EventsHelper.INSTANCE.logEvent(EventType.TodoContextMenu)
                val optionEdit = DialogHelper.Option(R.string.edit_task, { openTodoEditor(task) }, EventType.TodoContextMenuClickOnEdit)
                val optionDelete = DialogHelper.Option(R.string.delete_task, { showDeleteTaskDialog(task) }, EventType.TodoContextMenuClickOnDelete)
                DialogHelper.showOptionsDialog(baseActivity, R.string.todo_options, optionEdit, optionDelete)
            }

            override fun onShowAllProjectsClicked() {
                (baseActivity as IvyHubActivity).showAllProjects()
            }

            override fun onTodoClicked(task: Task) {
                openTodoEditor(task)
            }

            override fun onTodoCompleteClicked(item: Task) {
                EventsHelper.INSTANCE.logEvent(EventType.HomeToDoComplete)
                // The outcome arrives through the toggleState observer, which shows the completed
                // or reopened snackbar.
                viewModel.toggleDone(this@HomeFragment, item)
            }

            override fun onProjectClicked(project: Project) {
                EventsHelper.INSTANCE.logEvent(EventType.HomeProjectClick)
                openProject(project)
            }
        })

        // The adapter is read back after it is assigned. as? yields null rather than throwing if
        // the adapter is not a HomeAdapter.
        val homeAdapter = view.findViewById<RecyclerContentHolderView>(AppResources.Ids.recyclerHolder).recyclerView?.adapter as? HomeAdapter

        // The emitted value is ignored and projects() is read instead. If projects() is null,
        // nothing happens and the refresh spinner keeps spinning.
        viewModel.homeDataState().observe(this, Observer { _ ->
            viewModel.projects()?.let { homeData ->
                requireView().findViewById<SwipeRefreshLayout>(AppResources.Ids.swipeToRefresh).isRefreshing = false
                // Only the project list decides the empty state. With zero projects the empty view
                // shows even when homeTodos() has items.
                if (homeData.isEmpty())
                    requireView().findViewById<RecyclerContentHolderView>(AppResources.Ids.recyclerHolder).showEmptyState()
                else {
                    requireView().findViewById<RecyclerContentHolderView>(AppResources.Ids.recyclerHolder).showContent()
                    homeAdapter?.setData(viewModel.homeTodos(), homeData)
                }
            }
        })

        viewModel.toggleState().observe(this, Observer { _ ->
            val message = if (viewModel.lastModifiedTask.done)
                getString(R.string.snack_todo_completed)
            else
                getString(R.string.snack_todo_reopened)
            showUndoToDo(message)
        })

        viewModel.undoState().observe(this, Observer { state ->
            if (state == UiState.Success) {
                val message = getString(R.string.your_todo_is_back)
                showSnack(message)
            }
        })

        viewModel.deleteState().observe(this, Observer { state ->
            if (state == UiState.Success) {
                val message = getString(R.string.snack_todo_deleted)
                showSnack(message)
            }
        })
    }

    /**
     * The undo action logs an event and asks the view model to revert the last toggle.
     */
    private fun showUndoToDo(message: String) {
        showSnack(message, actionText = getString(R.string.undo), onBtnClickListener = View.OnClickListener {
            EventsHelper.INSTANCE.logEvent(EventType.HomeToDoUndo)
            viewModel.undoToggle(this)
        })

        viewModel.projects()?.let { homeData ->
            requireView().findViewById<RecyclerContentHolderView>(AppResources.Ids.recyclerHolder).recyclerView?.adapter?.let { adapter ->
                val homeAdapter = adapter as? HomeAdapter
                homeAdapter?.setData(viewModel.homeTodos(), homeData)
            }
        }
    }


    private fun showDeleteTaskDialog(task: Task) {
        // Deletion runs only after the user confirms. Its result is reported through the
        // deleteState observer.
        DialogHelper.showConfirmationDialog(baseActivity, R.string.delete_todo_are_you_sure, R.string.yes, R.string.no) {
            viewModel.deleteTask(this, task)

        }
    }

    private fun openTodoEditor(task: Task) {
        // The editor needs both the task and its project. If no project matches task.project_id,
        // an error is shown instead of opening the editor.
        val project = com.privirix.data.ProjectSelector.INSTANCE.getProjectById(task.project_id)
        if (project != null) {
            val toDoIntent = Intent(baseActivity, ToDoActivity::class.java)
            toDoIntent.putExtra("KEY_PROJECT", project)
            toDoIntent.putExtra("KEY_TASK", task)
            // Request code 11 is matched in onActivityResult.
            startActivityForResult(toDoIntent, 11)
        } else {
            baseActivity.showGeneralError(getString(R.string.error_trying_to_edit_a_todo), getString(R.string.error_opening_todo))
        }
    }

    private fun openProject(project: Project) {
        (baseActivity as IvyHubActivity).showProject(project)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with code 11 is handled, so cancelled edits show nothing. A true
        // KEY_TODO_DELETED extra gives the deleted snackbar; a missing or false extra gives the
        // updated one.
        if (Activity.RESULT_OK == resultCode && requestCode == 11) {
            if (data != null && data.getBooleanExtra("KEY_TODO_DELETED", false)) {
                showSnack(getString(R.string.snack_todo_deleted))
            } else {
                showSnack(getString(R.string.snack_todo_updated))
            }
            // Shared data is refreshed after either outcome so the list picks up the edit or
            // deletion.
            CommonDataManager.refresh()
        }
    }
}
