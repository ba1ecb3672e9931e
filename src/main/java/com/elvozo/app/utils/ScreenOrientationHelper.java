/*
 * Switches the activity between a portrait lock and following the auto-rotate setting; locked
 * records which of the two states lock and unlock last set.
 */
package com.elvozo.app.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Locks the activity to portrait, or lets it follow the sensor while auto-rotate is on.
 */
public class ScreenOrientationHelper extends OrientationLock {
	private final Activity activity;
	private boolean locked;

	public ScreenOrientationHelper(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onAutoRotateChanged() {
		// While locked, a change of the auto-rotate setting must not undo the portrait lock.
		if (!locked) {
			unlock();
		}
	}

	@Override
	public void lock() {
		locked = true;
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void unlock() {
		locked = false;
		activity.setRequestedOrientation(autoRotateEnabled ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
}
