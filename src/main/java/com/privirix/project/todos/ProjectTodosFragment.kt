package com.privirix.project.todos

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.norvomex.analytics.EventsHelper
import com.norvomex.framework.DialogHelper
import com.norvomex.framework.FilterItem
import com.norvomex.framework.IvyAdapterItemClickListener
import com.norvomex.framework.UiState
import com.norvomex.framework.recyclerinfra.RecyclerContentHolderView
import com.norvomex.infra.dialogs.BottomDialogFiltersFragment
import com.norvomex.models.HeaderItem
import com.norvomex.models.Listable
import com.norvomex.models.Task
import com.privirix.app.R
import com.privirix.home.TodoBaseInterface
import com.privirix.infra.RecyclerFragmentWithSearch
import com.privirix.infra.ui.BottomActions
import com.privirix.infra.loading.EmptyStateData
import com.privirix.analytics.EventType
import com.privirix.main.SingleProjectActivity
import com.privirix.search.SearchConfiguraion
import com.privirix.todo.ToDoActivity
import observers.ViewUtils
import observers.showSnack

class ProjectTodosFragment : RecyclerFragmentWithSearch<ProjectTodosViewModel>(), BottomActions {
    /**
     * Replaced each time the filter button is tapped and kept so that rebuild can push the current
     * qualifier into the sheet while it is still added.
     */
    private var bottomDialogFiltersFragment: BottomDialogFiltersFragment? = null
    /**
     * Assigned in onViewCreated before the first rebuild and before any observer is registered,
     * because both read it.
     */
    private lateinit var adapter: ProjectTodosAdapter
    override val hintForSearchField: String? = null

    override val screenNameForAnalytics: String
        get() = "ProjectTodo"

    /**
     * Scoped to this fragment, so the view model and its live data outlive a recreated view.
     */
    override fun createTheViewModel(): ProjectTodosViewModel {
        return ViewModelProviders.of(this).get(ProjectTodosViewModel::class.java)
    }

    /**
     * Initializes only when the host activity already has a project. The cast throws if the
     * fragment is hosted by any other activity.
     */
    override fun initializeViewModel() {
        val baseActivity = baseActivity as SingleProjectActivity
        (baseActivity as SingleProjectActivity).projectState.project?.let {
            viewModel.initialize(it)
        }
    }

    override fun getSearchConfiguration(): SearchConfiguraion? {
        // Search works on the current filtered tasks, which is null until the live data has a
        // value.
        return SearchConfiguraion(R.layout.layout_item_todo, items = viewModel.filteredTasks.value, type = 1)
    }

    /**
     * Each option carries its own analytics event type next to its action.
     */
    private fun showItemContextMenu(task: Task) {
        val editOption = DialogHelper.Option(R.string.edit_task, {
            navigateToEditTodo(task)
        }, EventType.TodoContextMenuClickOnEdit)
        val deleteOption = DialogHelper.Option(R.string.delete_task, {
            showDeleteDialog(task)
        }, EventType.TodoContextMenuClickOnDelete)
        DialogHelper.showOptionsDialog(baseActivity, R.string.todo_options, editOption, deleteOption)
    }

    override fun provideEmptyStateView(): EmptyStateData? {
        return EmptyStateData(R.drawable.ic_empty_state_todo, R.string.no_to_do_items, R.string.todos_empty_state_subtitle)
    }

    private fun showDeleteDialog(task: Task) {
        DialogHelper.showConfirmationDialog(baseActivity, R.string.are_you_sure_you_want_to_delete_this_item) {
            // The row is dropped from the adapter before the delete is requested, so it disappears
            // at once. The outcome arrives later through deleteTodoUiState.
            adapter.removeTask(task)
            viewModel.deleteTodo(this, task)
        }
    }

    /**
     * Does nothing while the activity has no project. The spinner is cleared right after the
     * reload is requested, and loading feedback then comes from the tasksOpState observer. The
     * current filter is reapplied and its label refreshed.
     */
    override fun swipeToRefreshCallback() {
        val singleProjectActivity = baseActivity as SingleProjectActivity
        if (singleProjectActivity.projectState.project != null) {
            viewModel.reloadTasks()

            val swipeRefreshLayout: SwipeRefreshLayout = requireView().findViewById(R.id.swipeToRefresh)
            swipeRefreshLayout.isRefreshing = false
            viewModel.reFilterItems()
            adapter.updateFiltersLabelWith(viewModel.getFilterLabelString())
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The holder's recyclerView may be null, so setup only runs when it exists.
        val recyclerView: RecyclerView? = requireView().findViewById<RecyclerContentHolderView>(
            R.id.recyclerHolder
        )
            .recyclerView
        if (recyclerView != null) {
            ViewUtils.setupRecyclerView(recyclerView, baseActivity)
        }
        adapter = ProjectTodosAdapter(object : TodoBaseInterface {
            override fun onTodoOptionsRequested(task: Task) {
                EventsHelper.INSTANCE.logEvent(EventType.TodoContextMenu)
                showItemContextMenu(task)
            }

            override fun onTodoCompleteClicked(task: Task) {
                // Throws if the adapter has no items yet.
                val items = adapter.items!!
                todoToggled(task, items)
            }

            override fun onTodoClicked(task: Task) {
                navigateToEditTodo(task)
            }

            override fun onAddTodoClicked() {
                navigateToNewTask()
            }
        }, View.OnClickListener {
            bottomDialogFiltersFragment = BottomDialogFiltersFragment()
            bottomDialogFiltersFragment?.setAdapterItemClickListener(object : IvyAdapterItemClickListener<FilterItem> {
                override fun onItemClicked(item: FilterItem) {

                    //refresh filtered data in viewmodel here
                    viewModel.filterBy(item)
                    // Choosing "designers_all" clears the label (null). Any other item shows the
                    // label built by the view model.
                    if (item.id != "designers_all") {
                        adapter.updateFiltersLabelWith(viewModel.getFilterLabelString())
                    } else {
                        adapter.updateFiltersLabelWith(null)
                    }
                }
            })
            val args = Bundle()
            // The sheet reads its filter list from "items" and marks the entry whose id equals the
            // current qualifier passed as "selected_item".
            args.putSerializable("items", viewModel.getFiltersData())
            args.putString("selected_item", viewModel.designerQualifier)
            bottomDialogFiltersFragment?.arguments = args
            bottomDialogFiltersFragment?.show(childFragmentManager, "filters")

        }, View.OnClickListener {
            // Clearing resets the qualifier to "designers_all" and filters again. The label still
            // comes from getFilterLabelString rather than being set to null.
            viewModel.designerQualifier = "designers_all"
            viewModel.reFilterItems()
            adapter.updateFiltersLabelWith(viewModel.getFilterLabelString())
        })


        if (requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).recyclerView != null) {
            requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder)
                .recyclerView?.adapter =
                adapter
        }
        rebuild(ArrayList())
        val searchContainer = requireView().findViewById<LinearLayout>(R.id.searchContainer)
        ViewUtils.show(searchContainer)
        // Registered last, because each filteredTasks emission calls rebuild, which needs the
        // adapter in place.
        observe()
    }

    private fun observe() {
        // The observers are bound to this fragment's view lifecycle, so updates stop once the
        // view is destroyed.
        viewModel.filteredTasks.observe(viewLifecycleOwner, Observer {
            rebuild(taskList = it)
        })
        viewModel.opUpdateTask.observe(viewLifecycleOwner, Observer {
            when (it) {
                UiState.Success -> {
                    // After the update succeeds, lastUpdatedTask.done picks the message: completed
                    // if it is now done, reopened otherwise.
                    val string: Int = if (viewModel.lastUpdatedTask.done) {
                        R.string.snack_todo_completed
                    } else {
                        R.string.snack_todo_reopened
                    }
                    showUndoToDo(getString(string))
                }
                else -> {}
            }
        })
        viewModel.opUndoTask.observe(viewLifecycleOwner, Observer {
            when (it) {
                UiState.Success -> {
                    val string: String = getString(R.string.your_todo_is_back)

                    showSnack(string)
                }
                else -> {
                }
            }
        })
        // Only Loading and Error are handled here. Content is shown by rebuild.
        viewModel.tasksOpState.observe(viewLifecycleOwner, Observer {
            when (it) {
                UiState.Loading -> {
                    requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder)
                        .showLoading()
                }
                UiState.Error -> {
                    requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder)
                        .showError()
                }
                else -> {}
            }
        })

        // A delete error swaps the whole list for the error view.
        viewModel.deleteTodoUiState.observe(viewLifecycleOwner, Observer {
            when (it) {
                UiState.Success -> {
                    showSnack(resources.getString(R.string.snack_todo_deleted))
                }
                UiState.Error -> {
                    requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder)
                        .showError()
                }
                else -> {}
            }
        })
    }

    private fun showUndoToDo(text: String) {
        // Undo reverses the toggle in the adapter first, then asks the view model to undo. Success
        // is confirmed by the opUndoTask observer.
        showSnack(text, actionText = getString(R.string.undo), onBtnClickListener = View.OnClickListener {
            EventsHelper.INSTANCE.logEvent(EventType.TodoUndoFromCrouton)
            adapter.reverse(viewModel.lastUpdatedTask)
            viewModel.undo(this)
        })
    }

    private fun todoToggled(task: Task, safeItems: ArrayList<Listable>) {
        // The update is sent before the local list is touched.
        viewModel.updateTodo(this, task, true)
        val completedItemsInTheList = safeItems.any { it is Task && !it.done }
        if (completedItemsInTheList) {
            // an open todo exists, so the "no todos" row ("102") is dropped
            val i = safeItems.indexOfFirst { it.itemId == "102" }
            if (i > -1) {
                safeItems.removeAt(i)
                adapter.notifyItemRemoved(i)
            }
        }
    }

    private fun rebuild(taskList: ArrayList<Task>?) {
        val items = createUiTaskList(taskList)
        adapter.setAdapterItems(items)
        // The sheet is refreshed only while it is attached; a dismissed or never-shown sheet is
        // skipped.
        if (bottomDialogFiltersFragment?.isAdded == true) {
            bottomDialogFiltersFragment?.refresh(viewModel.designerQualifier)
        }
        if (viewModel.hasTodos()) {
            requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).showContent()
        } else {
            requireView().findViewById<RecyclerContentHolderView>(R.id.recyclerHolder).showEmptyState()
        }
    }

    private fun createUiTaskList(taskList: ArrayList<Task>?): ArrayList<Listable> {
        val items = ArrayList<Listable>()
        if (taskList != null) {
            // Sorted by due_date, with id breaking ties. In compareBy a null due_date sorts before
            // any set date.
            val todo = taskList.filter { !it.done }.sortedWith(compareBy({ it.due_date }, { it.id })).toList()
            val completed =
                taskList.filter { it.done }.sortedWith(compareBy({ it.due_date }, { it.id })).toList()
            var headerTitle = "${todo.size} " + resources.getString(
                if (todo.size == 1) {
                    R.string.todo
                } else {
                    R.string.todos
                }
            )
            items.add(HeaderItem("100", headerTitle, ""))
            if (todo.isEmpty()) {
                var emptyItem: HeaderItem
                emptyItem = if (viewModel.origTasks.filter { !it.done }.isEmpty()) {
                    val headerTitle = getString(R.string.no_to_do_items)
                    val headerContent = getString(R.string.todos_empty_state_subtitle)
                    HeaderItem("102", headerTitle, headerContent)
                } else {
                    val headerTitle = getString(R.string.no_results_found)
                    val headerContent = getString(R.string.please_try_a_different_filter)
                    HeaderItem("103", headerTitle, headerContent)
                }
                items.add(emptyItem)
            } else {
                items.addAll(todo)
            }
            // The completed header and its section are omitted when nothing is done.
            if (!completed.isEmpty()) {
                headerTitle = "${completed.size} " + resources.getString(R.string.completed)
                items.add(HeaderItem("101", headerTitle, ""))
                items.addAll(completed)
            }
        }
        return items
    }

    private fun navigateToEditTodo(task: Task) {
        EventsHelper.INSTANCE.logEvent(EventType.TodoClickOnEdit)
        // The editor gets both the project and the task. This differs from navigateToNewTask,
        // which passes only the project.
        val intent = Intent(baseActivity, ToDoActivity::class.java)
        val baseActivity = baseActivity as SingleProjectActivity
        intent.putExtra("KEY_PROJECT", (baseActivity as SingleProjectActivity).projectState.project)
        intent.putExtra("KEY_TASK", task)
        // request code 11: edit an existing todo
        startActivityForResult(intent, 11)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view model's project is saved under the same "KEY_PROJECT" key used for the editor
        // intents.
        outState.putSerializable("KEY_PROJECT", viewModel.project)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK is handled. Code 10 means created. Code 11 means edited, or deleted when
        // the result carries KEY_TODO_DELETED set to true. Both reload the tasks.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 10) {
                showSnack(resources.getString(R.string.snack_todo_created))
                viewModel.reloadTasks()
            } else if (requestCode == 11) {
                if (data != null && data.getBooleanExtra("KEY_TODO_DELETED", false)) {
                    showSnack(getString(R.string.snack_todo_deleted))
                } else {
                    showSnack(getString(R.string.snack_todo_updated))
                }
                viewModel.reloadTasks()
            }
        }
    }

    override fun getBottomActionsView(): View? {
        // Inflated with a null parent, so any layout params on the layout's root are not applied
        // here.
        val bottomActionsViewGroup = LayoutInflater.from(baseActivity).inflate(R.layout.layout_bottom_actions, null)
        val actionButton1 = bottomActionsViewGroup.findViewById<TextView>(R.id.actionButton1)
        actionButton1.text = getString(R.string.add_to_do)
        val actionButton2Container =
            bottomActionsViewGroup.findViewById<FrameLayout>(R.id.actionButton2Container)
        ViewUtils.hide(actionButton2Container)
        bottomActionsViewGroup.findViewById<FrameLayout>(R.id.actionButton1Container).setOnClickListener {
            navigateToNewTask()
        }
        return bottomActionsViewGroup
    }

    private fun navigateToNewTask() {
        val intent = Intent(baseActivity, ToDoActivity::class.java)
        val baseActivity = baseActivity as SingleProjectActivity
        intent.putExtra("KEY_PROJECT", (baseActivity as SingleProjectActivity).projectState.project)
        // request code 10: create a new todo
        startActivityForResult(intent, 10)
    }

    override fun getAnalyticsEventForSearchLabelClicked(): EventType? = null

    override fun navigateSearchableItem(searchableItemId: String, items: ArrayList<Listable>) {

    }
}
