package com.privirix.app

import android.app.Application
import android.webkit.CookieManager
import com.norvomex.framework.BaseCommonDataManager
import com.norvomex.framework.BaseIvyApp
import com.norvomex.framework.PrefsSessionManager
import com.norvomex.models.Project
import com.norvomex.models.TimeTrack

/** The pro app's application object: its preferences file, its data and the stopwatch it keeps. */
class IvyApp(application: Application) : BaseIvyApp(application) {

    override fun getPrefsFile(): String = PREFS_FILE

    override fun getApplicationName(): String = "Ivy"

    /** The server refused the stored login: it is dropped, with the data loaded under it. */
    override fun onInvalidToken() {
        sessionManager.setUserLogin(null, null)
        CommonDataManager.reset()
    }

    override fun getCommonDataManager(): BaseCommonDataManager = CommonDataManager

    override fun onCreate() {
        super.onCreate()
        init()
    }

    /** Drops the web views' cookies of the old login; the session it returns takes the new one. */
    fun clearCookies(): PrefsSessionManager {
        CookieManager.getInstance().removeAllCookies(null)
        return sessionManager
    }

    fun onStopwatchStarted(project: Project, timeTrack: TimeTrack) {
        CommonDataManager.activeStopwatch.value = timeTrack
        IvyAppContext.getInstance().offlineTimer = IvyAppContext.AppCallback(
            timeTrack.id ?: "",
            (timeTrack.duration * 3600).toLong(),
            System.currentTimeMillis() / 1000,
            timeTrack.state ?: "running",
            project,
            timeTrack.stopwatch,
            timeTrack.billable
        )
    }

    fun setActiveStopwatch(timeTrack: TimeTrack?) {
        CommonDataManager.activeStopwatch.value = timeTrack
        if (timeTrack == null) {
            IvyAppContext.getInstance().offlineTimer = null
        }
    }

    companion object {
        const val PREFS_FILE = "ivy_prefs"
    }
}
