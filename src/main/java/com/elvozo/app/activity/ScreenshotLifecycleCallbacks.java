/*
 * Gives each created activity its own screenshot watcher, starts it on resume and stops it on
 * pause, so reporting is active only while an activity is resumed. On API level 23 exactly the
 * MediaStore-based watcher is used; on every other level the file-system watcher is used. Watchers
 * live in a map keyed by activity and are removed on destroy.
 */
package com.elvozo.app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ScreenshotLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
	private ScreenshotWatcher watcher;
	private final Map<Activity, ScreenshotWatcher> watchers = new HashMap<>();

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Every activity passed to this callback must extend BaseActivity; any other makes
		// creation fail with IllegalArgumentException.
		if (activity instanceof BaseActivity == false) {
			throw new IllegalArgumentException("Activity must be a base base activity");
		}
		BaseActivity baseActivity = (BaseActivity) activity;
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
			// Each created activity gets its own watcher, which resume and pause look up by
			// activity.
			watcher = new MediaStoreScreenshotObserver(baseActivity);
		} else {
			watcher = new FileScreenshotObserver(baseActivity);
		}
		watchers.put(activity, watcher);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		watchers.remove(activity);
	}

	/**
	 * Starts observing screenshot changes.
	 */
	@Override
	public void onActivityResumed(Activity activity) {
		// Relies on onActivityCreated having stored a watcher for this activity; without one,
		// watcher is null and start throws NullPointerException. The watcher field serves only as
		// a scratch variable.
		watcher = watchers.get(activity);
		watcher.start();
	}

	/**
	 * Stops observing screenshot changes.
	 */
	@Override
	public void onActivityPaused(Activity activity) {
		watcher = watchers.get(activity);
		watcher.stop();
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}
}
