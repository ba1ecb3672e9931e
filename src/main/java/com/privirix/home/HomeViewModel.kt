/*
 * Keeps the home screen's open to-dos and reports each action on its own UiState LiveData, with
 * homeData told after every change to the list. The projects come from CommonDataManager and the
 * to-dos from IvyRepository, kept here filtered down to the open ones. Toggling and deleting
 * change the local list only after the server confirms.
 */
package com.privirix.home

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.norvomex.framework.BaseViewModel
import com.norvomex.framework.Resource
import com.norvomex.framework.UiState
import com.norvomex.models.Project
import com.norvomex.models.Task
import com.privirix.app.CommonDataManager
import com.privirix.infra.repository.IvyRepository

/**
 * The home dashboard: the recent projects and the open to-dos, with toggling a to-do done (and
 * undoing it) and deleting one through the API.
 */
class HomeViewModel : BaseViewModel() {
    private val homeData = MutableLiveData<UiState>()
    private val toggle = MutableLiveData<UiState>()
    private val undo = MutableLiveData<UiState>()
    private val delete = MutableLiveData<UiState>()
    private var todos: List<Task> = emptyList()
    /**
     * The task as last sent by toggleDone or undoToggle. undoToggle flips this copy back, so it
     * must follow a toggleDone.
     */
    lateinit var lastModifiedTask: Task

    fun homeDataState(): LiveData<UiState> = homeData

    fun toggleState(): LiveData<UiState> = toggle

    fun undoState(): LiveData<UiState> = undo

    fun deleteState(): LiveData<UiState> = delete

    fun projects(): List<Project>? = CommonDataManager.projects.value

    fun homeTodos(): List<Task> = todos

    fun initialize(owner: LifecycleOwner) {
        // Every change to projects, from any screen's refresh, also marks the home data as ready.
        CommonDataManager.projects.observe(owner, Observer { homeData.value = UiState.Success })
        refresh()
    }

    /** Reloads the projects and the open to-dos. */
    fun refresh() {
        CommonDataManager.refreshProjects()
        IvyRepository.getTasks(callback = { resource ->
            handleUiState(resource, homeData)
            if (resource is Resource.ResourceSuccess) {
                // Only tasks that are not done are kept; a success without tasks leaves an empty
                // list.
                todos = resource.data?.tasks?.filter { !it.done } ?: emptyList()
                homeData.value = UiState.Success
            }
        })
    }

    fun toggleDone(owner: LifecycleOwner, task: Task) {
        lastModifiedTask = task.copy(done = !task.done)
        send(owner, lastModifiedTask, toggle)
    }

    fun undoToggle(owner: LifecycleOwner) {
        lastModifiedTask = lastModifiedTask.copy(done = !lastModifiedTask.done)
        send(owner, lastModifiedTask, undo)
    }

    private fun send(owner: LifecycleOwner, task: Task, state: MutableLiveData<UiState>) {
        IvyRepository.updateTask(task).observe(owner, Observer { resource ->
            if (resource is Resource.ResourceSuccess) {
                // The confirmed task replaces the one with the same id, or is appended if none has
                // it, and done tasks then drop out. Ticking an open task removes it from the list;
                // its undo finds no match, so the task comes back at the end.
                todos = (if (todos.any { it.id == task.id }) todos.map { if (it.id == task.id) task else it } else todos + task).filter { !it.done }
                state.value = UiState.Success
                homeData.value = UiState.Success
            } else {
                handleUiState(resource, state)
            }
        })
    }

    fun deleteTask(owner: LifecycleOwner, task: Task) {
        IvyRepository.deleteTask(task.id).observe(owner, Observer { resource ->
            if (resource is Resource.ResourceSuccess) {
                todos = todos.filter { it.id != task.id }
                delete.value = UiState.Success
                homeData.value = UiState.Success
            } else {
                handleUiState(resource, delete)
            }
        })
    }
}
