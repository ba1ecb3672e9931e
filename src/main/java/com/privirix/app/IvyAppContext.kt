package com.privirix.app

import android.app.Application
import com.elvozo.app.BaseApplicationLike
import com.elvozo.app.ElvozoApplication
import com.elvozo.app.activity.BaseActivity
import com.elvozo.app.navigation.basescreens.WorkspaceScreenHelper
import com.elvozo.app.utils.ActivityCallbacks
import com.elvozo.urldesc.URLNavigator
import com.elvozo.utils.BaseApplication
import com.norvomex.models.Project
import com.privirix.analytics.EventType
import com.privirix.infra.repository.IvyRepository
import observers.Logger2

/**
 * The pro app's process delegate, created by name by IvyShell: it makes IvyApp the application
 * object, and keeps what outlives screens (the build name, the stopwatch kept for offline use).
 */
class IvyAppContext(application: Application) : BaseApplicationLike(application) {

    /** A running stopwatch as kept on the device, so the timer goes on without a connection. */
    class AppCallback(
        val id: String,
        val duration: Long,
        val startedAt: Long,
        val state: String,
        val project: Project,
        val isStopwatch: Boolean,
        val isBillable: Boolean
    )

    var offlineTimer: AppCallback? = null

    init {
        instance = this
    }

    override fun createApp(): ElvozoApplication = IvyApp(appContext)

    override fun getIdsR(): Class<*> = AppResources.Ids::class.java

    override fun createBaseActivityContext(): ActivityCallbacks? = null

    override fun createBaseWorkspaceScreen(): WorkspaceScreenHelper? = null

    override fun createURLNavigator(baseActivity: BaseActivity?): URLNavigator? = null

    fun getBuild(): String =
        try {
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName ?: "0"
        } catch (e: Exception) {
            "0"
        }

    fun logEvent(eventType: EventType) {
        Logger2.log("event $eventType", "Analytics")
        BaseApplication.getInstance().logEvent("ivy", System.currentTimeMillis() / 1000, eventType.name, null)
    }

    /** After login: the running time track, if any, becomes the app's active stopwatch. */
    fun loadMetaData() {
        IvyRepository.getActiveTimeTrack { resource ->
            resource.data?.time_track?.let { CommonDataManager.activeStopwatch.value = it }
        }
    }

    companion object {
        private var instance: IvyAppContext? = null

        fun getInstance(): IvyAppContext = instance!!
    }
}
