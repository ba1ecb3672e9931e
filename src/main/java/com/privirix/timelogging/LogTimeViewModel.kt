/*
 * Holds the editable state of one project time entry and sends it to IvyRepository as a create, an
 * update, a stopwatch start or a delete. Each operation reports its progress through its own
 * MutableLiveData<UiState>. initialize must run before createTimeTrack or startStopWatch, because
 * it sets the lateinit projectId, and when it gets an existing TimeTrack it replaces the default
 * entry so that saving becomes an update. Services and projects are copied from CommonDataManager
 * while the lifecycle owner observes them, and validation messages go to rateError and
 * durationError.
 */
package com.privirix.timelogging

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.elvozo.utils.BaseApplication
import com.norvomex.analytics.EventsHelper
import com.norvomex.framework.BaseViewModel
import com.norvomex.framework.Resource
import com.norvomex.framework.UiState
import com.norvomex.models.DesignService
import com.norvomex.models.Project
import com.norvomex.models.TimeTrack
import com.privirix.analytics.EventType
import com.privirix.app.CommonDataManager
import com.privirix.app.IvyApp
import com.privirix.app.R
import com.privirix.infra.repository.IvyRepository
import observers.Logger2
import observers.observeWithUiCallbacks
import observers.toDateString

class LogTimeViewModel : BaseViewModel() {

    val uiCallbackForStopTimeTrack = MutableLiveData<UiState>()
    val services = MutableLiveData<List<DesignService>>()
    val projects = MutableLiveData<List<Project>>()
    val timeTrackFromStopwatchOp = MutableLiveData<UiState>()
    val addOrUpdateTimetrackOp = MutableLiveData<UiState>()
    val timeEntryDeleteUiState = MutableLiveData<UiState>()
    lateinit var projectId: String
    val rateError = MutableLiveData<String>()
    val durationError = MutableLiveData<String>()
    /**
     * Set only by initialize, as the existing entry's duration times 3600; for example, a duration
     * of 1.5 gives 5400.
     */
    var currDurationValue: Long = 0
    val currentTimeEntry = MutableLiveData<TimeTrack>()

    var serviceId: String? = null

    /**
     * Becomes true only when initialize receives a non-null timeTrack, and it makes
     * createTimeTrack update that entry instead of creating one.
     */
    private var isExisting = false

    init {
        // The default entry's date is in epoch seconds (milliseconds divided by 1000), and it
        // starts billable and not taxable.
        currentTimeEntry.value = TimeTrack()
        currentTimeEntry.value?.also {
            it.date = System.currentTimeMillis() / 1000
            it.billable = true
            it.taxable = false
        }
    }

    fun createTimeTrack(lifecycleOwner: LifecycleOwner) {
        currentTimeEntry.value?.project_id = projectId
        serviceId?.let { currentTimeEntry.value?.service_id = it }

        // The checks run in order, so a zero rate is reported before a zero duration, and each
        // branch clears the other error with "" so only one message shows. Duration passes if
        // either the entry's duration or currDurationValue is nonzero.
        if (currentTimeEntry.value!!.rate == 0f) {
            rateError.value = BaseApplication.getString(R.string.must_enter_hourly_rate)
            durationError.value = ""
        } else if (currentTimeEntry.value!!.duration ==
            0f && currDurationValue == 0L
        ) {
            durationError.value = BaseApplication.getString(R.string.must_enter_duration)
            rateError.value = ""
        } else if (!isExisting) {
            currentTimeEntry.value?.run {
                IvyRepository.createTimeTrack(this).observeWithUiCallbacks(
                    lifecycleOwner,
                    this@LogTimeViewModel,
                    addOrUpdateTimetrackOp
                )
            }
        } else {
            currentTimeEntry.value?.run {
                // An existing stopwatch entry is marked "stopped" and reported on
                // timeTrackFromStopwatchOp, while plain edits report on addOrUpdateTimetrackOp, so
                // observers can tell the two apart.
                if (stopwatch) {
                    this.state = "stopped"

                    IvyRepository.updateTimeTrack(this.id, this).observeWithUiCallbacks(
                        lifecycleOwner,
                        this@LogTimeViewModel,
                        timeTrackFromStopwatchOp
                    )
                } else {
                    IvyRepository.updateTimeTrack(this.id, this).observeWithUiCallbacks(
                        lifecycleOwner,
                        this@LogTimeViewModel,
                        addOrUpdateTimetrackOp
                    )
                }
            }
        }
    }

    fun initialize(lifecycleOwner: LifecycleOwner, project: Project, timeTrack: TimeTrack?) {

        projectId = project.id
        CommonDataManager.designServices.observe(
            lifecycleOwner, Observer {
            services.value = it
        }
        )

        timeTrack?.let {
            currentTimeEntry.value = it
            // Converts the stored duration by multiplying by 3600; an entry with duration 2 gives
            // currDurationValue 7200.
            currDurationValue = (currentTimeEntry.value!!.duration * 3600).toLong()
            isExisting = true
        }

        CommonDataManager.projects.observe(
            lifecycleOwner, Observer {
                projects.value = it
            }
        )
    }

    fun positionOf(project: Project): Int {
        // Returns -1 when the project is not in the list, and throws if the projects have not been
        // loaded yet.
        return CommonDataManager.projects.value!!.indexOf(project)
    }

    fun setServicePosition(selectedItemPosition: Int) {
        if (selectedItemPosition >= 0 && services.value != null && services.value!!.isNotEmpty()) {
            CommonDataManager.accountInfo.value?.run {
                // The position indexes this list filtered to the current account's designer_id,
                // not the full services list. A position beyond the filtered size throws, and
                // nothing is set while accountInfo is null.
                val services = services.value!!.filter { it.designer_id == this.designer_id }
                serviceId = services!![selectedItemPosition].id
            }
        }
    }

    fun getPositionOfCurrentService(): Int {

        // Uses the same designer_id filter as setServicePosition and returns -1 when the entry's
        // service is not found. It returns 0 only when there is no current entry.
        return currentTimeEntry.value?.let { entry->
            services.value!!.filter { it.designer_id == CommonDataManager.accountInfo.value!!.designer_id }.indexOfFirst { it.id == entry.service_id } } ?: 0
    }

    fun getDateText(): String {
        return currentTimeEntry.value!!.date.toDateString(false, true)!!
    }

    fun setBillable(checked: Boolean) {
        currentTimeEntry.value?.billable = checked
    }

    fun setTaxable(checked: Boolean) {
        currentTimeEntry.value?.taxable = checked
    }

    fun startStopWatch(lifecycleOwner: LifecycleOwner) {
        currentTimeEntry.value?.project_id = projectId
        serviceId?.let { currentTimeEntry.value?.service_id = it }
        currentTimeEntry.value?.state = "running"
        currentTimeEntry.value?.stopwatch = true
        // Divides the current duration by 3600 before sending, so 7200 becomes 2.
        currentTimeEntry.value?.duration = (currentTimeEntry.value!!.duration / 3600)

        Logger2.log("startStopWatch"+currentTimeEntry.value)
        // This is observed by hand instead of with observeWithUiCallbacks because a success also
        // logs an analytics event and tells the app which entry started.
        IvyRepository.createTimeTrack(currentTimeEntry.value).observe(
            lifecycleOwner,
            Observer {
                when (it) {
                    is Resource.ResourceSuccess -> {
                        EventsHelper.INSTANCE.logEvent(EventType.IndirectStopwachCreated)
                        timeTrackFromStopwatchOp.value = UiState.Success

                        (BaseApplication.getInstance() as IvyApp).onStopwatchStarted(
                            CommonDataManager.projects.value!!.first { it.id == projectId },
                            it.data ?: currentTimeEntry.value!!
                        )
                    }
                    is Resource.ResourceLoading -> {
                        timeTrackFromStopwatchOp.value = UiState.Loading
                    }
                    is Resource.ResourceError -> {
                        timeTrackFromStopwatchOp.value = UiState.Error
                    }
                    else -> {}
                }
            }
        )
    }

    fun deleteExistingTimeEntry(lifecycleOwner: LifecycleOwner) {
        (BaseApplication.getInstance() as IvyApp).setActiveStopwatch(null)


        IvyRepository.deleteTimeEntry(currentTimeEntry.value!!.id).observeWithUiCallbacks(
            lifecycleOwner,
            this,
            timeEntryDeleteUiState
        )
    }

    fun isAnyStopwatchActive(): Boolean {
        // Reads shared app-wide state, so it also counts stopwatches started outside this view
        // model.
        return CommonDataManager.activeStopwatch.value != null
    }

    fun setDescription(description: String) {
        // The !! throws only if currentTimeEntry has been set to null, because init always gives
        // it a value.
        currentTimeEntry.value!!.description = description
    }
}
