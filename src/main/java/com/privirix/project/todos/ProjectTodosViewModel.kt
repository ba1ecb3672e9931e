/*
 * Holds a project's tasks for a screen and narrows them by designer. initialize sets the project,
 * starts a load and builds the designer filter items. Each successful load replaces origTasks and
 * reruns reFilterItems, which publishes the result to filteredTasks. updateTodo, undo and
 * deleteTodo each send one change through IvyRepository and observe the result with the given
 * LifecycleOwner. On success they reload silently and report through their own UiState LiveData.
 * designerQualifier is the filter key shared by reFilterItems and getFilterLabelString.
 */
package com.privirix.project.todos

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.elvozo.utils.BaseApplication
import com.norvomex.framework.BaseViewModel
import com.norvomex.framework.FilterItem
import com.norvomex.framework.Resource.ResourceError
import com.norvomex.framework.Resource.ResourceLoading
import com.norvomex.framework.Resource.ResourceSuccess
import com.norvomex.framework.UiState
import com.norvomex.models.Project
import com.norvomex.models.Task
import com.privirix.app.CommonDataManager
import com.privirix.app.R
import com.privirix.infra.repository.IvyRepository

class ProjectTodosViewModel : BaseViewModel()
{
    /**
     * The last full list from the repository; it is replaced only when a load returns non-null
     * tasks, and filtering never changes it.
     */
    var origTasks: ArrayList<Task> = ArrayList()
    private val filterData = ArrayList<FilterItem>()
    val filteredTasks = MutableLiveData<ArrayList<Task>>()

    lateinit var project: Project
    /**
     * Set by updateTodo and read by undo, so undo must only be called after updateTodo.
     */
    lateinit var lastUpdatedTask: Task

    val tasksOpState = MutableLiveData<UiState>()
    val opUndoTask = MutableLiveData<UiState>()
    val opUpdateTask = MutableLiveData<UiState>()
    val deleteTodoUiState = MutableLiveData<UiState>()



    fun initialize(project: Project)
    {
        // project is lateinit and reloadTasks reads project.id, so this assignment must come
        // first.
        this.project = project
        reloadTasks()

        filterData.clear()
        val list = ArrayList<FilterItem>()
        val all = FilterItem("designers_all", BaseApplication.getString(R.string.all))
        list.add(all)
        // The parent item takes list as its children, and its selectedItemId matches the all
        // item's id, so the all choice starts selected.
        val designersFilter = FilterItem("designers", BaseApplication.getString(R.string.designer), BaseApplication.getString(R.string.all),list, toolbarText = "${BaseApplication.getString(R.string.filter_by) } designer", selectedItemId =  "designers_all")
        all.parent = designersFilter
        // Uses the designers known at this moment; a designer with a null id gets no item.
        CommonDataManager.designers.value?.forEach {
            if (it.id != null) {
                list.add(FilterItem(it.id!!, it.displayName, null, null, designersFilter))
            }
        }

        filterData.addAll(list)
    }

    // Only a reload with silentReload == false reports its state to tasksOpState
    fun reloadTasks(silentReload : Boolean? = false)
    {
        IvyRepository.getTasks(project.id) {
            when (it)
            {
                is ResourceSuccess ->
                {
                    // If data or tasks is missing, the previous list is kept, but the filter is
                    // still reapplied.
                    it.data?.tasks?.let { origTasks = it }
                    reFilterItems()
                    if (silentReload != null && !silentReload) {
                        tasksOpState.value = UiState.Success
                    }
                    CommonDataManager.refreshProjectTabState()
                }
                is ResourceError -> if (silentReload != null && !silentReload) tasksOpState.value = UiState.Error
                is ResourceLoading -> if (silentReload != null && !silentReload) tasksOpState.value = UiState.Loading
            }
        }
    }

    fun updateTodo(context: LifecycleOwner, task: Task, justToggle: Boolean) {
        lastUpdatedTask = task
        val liveData = IvyRepository.updateTask(task, justToggle)
        liveData.observe(
            context,
            Observer {

                when (it) {
                    is ResourceSuccess -> {
                        // A silent reload, so the outcome shows only on opUpdateTask and not on
                        // tasksOpState; loading results are ignored.
                        reloadTasks(true)

                        opUpdateTask.value = UiState.Success
                    }

                    is ResourceError -> {
                        opUpdateTask.value = UiState.Error
                    }
                    else -> {}
                }

            }
        )
    }

    fun undo(context: LifecycleOwner) {
        // Flips done on the same object that was passed to updateTodo, for example from true back
        // to false, then saves it.
        lastUpdatedTask.done = !lastUpdatedTask.done
        val liveData = IvyRepository.updateTask(lastUpdatedTask)
        liveData.observe(
            context,

            Observer {

                when (it) {
                    is ResourceSuccess -> {
                        reloadTasks(true)
                        opUndoTask.value = UiState.Success

                    }

                    is ResourceError -> {
                        opUndoTask.value = UiState.Error
                    }
                    else -> {}
                }

            }
        )
    }

   fun deleteTodo(context: LifecycleOwner, task: Task)
    {
        val liveData = IvyRepository.deleteTask(task.id)
        liveData.observe(
            context,
            Observer {

                when (it) {
                    is ResourceSuccess -> {
                        reloadTasks(true)
                        deleteTodoUiState.value = UiState.Success
                    }
                    is ResourceLoading -> {
                        deleteTodoUiState.value = UiState.Loading
                    }
                    is ResourceError -> {
                        deleteTodoUiState.value = UiState.Error
                    }
                    else -> {}
                }

            }
        )
    }

    fun getFiltersData(): ArrayList<FilterItem>
    {
        return filterData
    }

    var designerQualifier: String? = "designers_all"

    fun filterBy(filter: FilterItem) {
        designerQualifier = filter.id

        reFilterItems()
    }

    fun reFilterItems() {
        if (designerQualifier == "designers_all") {
            // Copies into a new list, so filteredTasks gets a fresh instance rather than origTasks
            // itself.
            filteredTasks.value = ArrayList(origTasks)
        }
        else {
            val filteredList = ArrayList<Task>()
            origTasks.forEach {
                // Exact match on the id: with designerQualifier "d7", only tasks whose designer_id
                // is "d7" remain.
                if (it.designer_id == designerQualifier) {
                    filteredList.add(it)
                }
            }

            filteredTasks.value = filteredList
        }
    }

    fun getFilterLabelString(): String? {
        filterData.forEach {
            if (it.id == designerQualifier) {
                // The all item, or any matching item whose title equals the all text ignoring
                // case, is skipped, so the result is null unless another item with the same id
                // follows.
                if (!it.title.equals(BaseApplication.getString(R.string.all), ignoreCase = true)) {
                    return it.title
                }
            }
        }

        return null
    }

    fun hasTodos(): Boolean
    {
        // Checks the unfiltered list, so it stays true even when the designer filter hides every
        // task.
        return origTasks.isNotEmpty()
    }
}
