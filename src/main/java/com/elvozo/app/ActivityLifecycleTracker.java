/*
 * Counts the activities currently in the foreground and turns changes in that count into
 * application-level foreground and background notifications. The count moving from 0 to 1 reports
 * foreground at once. A move to background starts a 2000 ms timer that reports background only if
 * the count is still zero when the timer fires. A later move either way cancels the pending timer.
 * All state is guarded by the tracker's monitor, which the timer task also takes.
 */
package com.elvozo.app;

import com.elvozo.app.activity.BaseActivity;
import com.elvozo.utils.AppLog;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityLifecycleTracker {

	private Timer backgroundTimer;
	private int activeCount;
	/**
	 * Starts true, so isInBackground answers true before any activity has reached the foreground.
	 */
	private boolean inBackground = true;
	private final static String logTag = "f";

	public synchronized void onMovedToBackground(final BaseActivity baseActivity, BaseActivity.ActivityState state) {
		activeCount--;
		AppLog.getLogger().log(logTag, "Activity %s moved to background (%d) ::%s::", baseActivity, activeCount, baseActivity.getActivityState());
		if (backgroundTimer != null) {
			backgroundTimer.cancel();
		}
		backgroundTimer = new Timer();
		// Report background only if no activity came back to the foreground meanwhile.
		backgroundTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				synchronized (ActivityLifecycleTracker.this) {
					// Example: activity A pauses (count 1 to 0) and B resumes within 2000 ms
					// (count 0 to 1); the timer is cancelled, so no background event fires.
					if (activeCount == 0) {
						ElvozoApplication.getElvozoApplication().onEnterBackground();
						inBackground = true;
					}
				}
			}
		}, 2000);
	}

	public synchronized void onMovedToForeground(final BaseActivity baseActivity, BaseActivity.ActivityState state) {
		activeCount++;
		AppLog.getLogger().log(logTag, "Activity %s moved to foreground (%d) ::%s::", baseActivity, activeCount, state);
		// A second activity resuming while one is shown (count 1 to 2) does not report foreground
		// again.
		if (activeCount == 1) {
			inBackground = false;
			ElvozoApplication.getElvozoApplication().onEnterForeground();
		}
		if (backgroundTimer != null) {
			backgroundTimer.cancel();
		}
	}

	public synchronized boolean isInBackground() {
		return inBackground;
	}
}
