package com.privirix.main

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.elvozo.utils.BaseApplication
import com.norvomex.framework.BaseViewModel
import com.norvomex.framework.Resource
import com.norvomex.models.Project
import com.norvomex.models.TimeTrack
import com.privirix.app.CommonDataManager
import com.privirix.app.IvyApp
import com.privirix.infra.repository.IvyRepository

/**
 * The running stopwatch of a screen that shows the timer: the active time track and its project,
 * the elapsed seconds, and pausing, resuming and discarding it on the server.
 */
open class StopwatchEnableViewModel : BaseViewModel() {
    private val duration = MutableLiveData<Long>()
    private val activeTimeTrack = MutableLiveData<TimeTrack>()
    private val stopwatchState = MutableLiveData<RunState>()
    private var activeProject: Project? = null

    fun getDuration(): LiveData<Long> = duration

    fun updateDuration(seconds: Long) {
        duration.value = seconds
    }

    fun getActiveTimeTrack(): MutableLiveData<TimeTrack> = activeTimeTrack

    fun getActiveProject(): Project? = activeProject

    fun setActiveProject(project: Project?) {
        activeProject = project
    }

    /** The stopwatch the app runs now, or null. */
    fun getStopwatchSession(): TimeTrack? = activeTimeTrack.value

    fun getStopwatchState(): LiveData<RunState> = stopwatchState

    /** Follows the app's running stopwatch: its track, its project and its elapsed time. */
    fun observeActiveTimeTrack(owner: LifecycleOwner) {
        CommonDataManager.activeStopwatch.observe(owner, Observer { track ->
            // The same track, loaded again with the account, leaves the running timer and its sheet as they are.
            if (track != activeTimeTrack.value) activeTimeTrack.value = track
            activeProject = track?.let { t -> CommonDataManager.projects.value?.firstOrNull { it.id == t.project_id } }
        })
    }

    /** Asks the server for the elapsed seconds of each stopwatch that becomes active. */
    fun observeStopwatch(owner: LifecycleOwner) {
        activeTimeTrack.observe(owner, Observer { track ->
            val id = track?.id
            if (track == null || id == null) {
                duration.value = null
            } else {
                duration.value = (track.duration * 3600).toLong()
                IvyRepository.getServerElapsedTimeTrack(id) { resource ->
                    if (resource is Resource.ResourceSuccess && activeTimeTrack.value?.id == id) {
                        resource.data?.let { duration.value = it.elapsed_time }
                    }
                }
            }
        })
    }

    /** Pauses a running stopwatch or resumes a paused one, on the server and here. */
    fun toggleStopwatch() {
        val track = activeTimeTrack.value ?: return
        val id = track.id ?: return
        val seconds = duration.value ?: 0L
        val running = track.state == "running"
        val callback: (Resource<TimeTrack>) -> Unit = { resource ->
            if (resource is Resource.ResourceSuccess) {
                val updated = resource.data ?: track.copy(state = if (running) "paused" else "running")
                activeTimeTrack.value = updated
                stopwatchState.value = if (updated.state == "running") RunState.RESUMED else RunState.PAUSED
            }
        }
        if (running) IvyRepository.pauseActiveTimeTrack(id, seconds, callback)
        else IvyRepository.resumeTimeTrack(id, seconds, callback)
    }

    @Suppress("UNCHECKED_CAST")
    fun discardTimer(): LiveData<Resource<Any>> {
        val id = activeTimeTrack.value?.id ?: return MutableLiveData()
        return IvyRepository.discardTimeTrack(id) as LiveData<Resource<Any>>
    }

    fun clearActiveTimer() {
        activeTimeTrack.value = null
        duration.value = null
        activeProject = null
        (BaseApplication.getInstance() as IvyApp).setActiveStopwatch(null)
    }
}
