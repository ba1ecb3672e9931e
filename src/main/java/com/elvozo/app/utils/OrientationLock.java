/*
 * Base for orientation locks: tracks the current orientation and the system auto-rotate setting,
 * and switches fullscreen on or off as the orientation changes. The constructor registers a
 * settings observer that is handed this object, and onSettingsChanged calls the subclass hook only
 * when the cached auto-rotate flag actually changes. The owner must call unregisterObserver when
 * it is torn down.
 */
package com.elvozo.app.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.utils.AppLog;

public abstract class OrientationLock implements RotationBase
{
	private static final String TAG = OrientationLock.class.getCanonicalName();
	private Activity activity;
	private ChangeObserver rotationObserver;
	protected boolean autoRotateEnabled;
	protected int orientation;

	@Override
	public void onSettingsChanged()
	{
		boolean newAuto = isAutoRotateEnabled();
		if (newAuto != autoRotateEnabled)
		{
			autoRotateEnabled = newAuto;
			onAutoRotateChanged();
		}
	}

	public OrientationLock(Activity activity)
	{
		this.activity = activity;
		orientation = activity.getResources().getConfiguration().orientation;
		// Landscape starts fullscreen except in debug builds; other orientations leave the window
		// flags alone.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if (BaseElvozoApplication.getInstance2().isDebugBuild())
			{
				setFullscreen(false);
			}
			else
			{
				setFullscreen(true);
			}
		}
		rotationObserver = new ChangeObserver(new Handler(), this);
		this.activity.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, rotationObserver);
		// Cached after the observer is registered, so later setting changes are compared against
		// it.
		autoRotateEnabled = isAutoRotateEnabled();
	}

	public boolean isAutoRotateEnabled()
	{
		try
		{
			int rotate = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
			// Only a value of 1 counts as enabled; a missing setting is logged and treated as
			// disabled.
			if (rotate == 1)
			{
				return true;
			}
		}
		catch (Settings.SettingNotFoundException e)
		{
			AppLog.getLogger().logThrowable(e);
		}
		return false;
	}

	abstract protected void onAutoRotateChanged();

	public abstract void lock();

	public abstract void unlock();

	public void unregisterObserver()
	{
		activity.getApplicationContext().getContentResolver().unregisterContentObserver(rotationObserver);
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		// Events that keep the same orientation are ignored; portrait clears fullscreen, and an
		// undefined orientation changes nothing.
		if (orientation != newConfig.orientation)
		{
			orientation = newConfig.orientation;
			AppLog.getLogger().info2(TAG, "onConfigurationChanged " + newConfig.orientation);
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				if (ElvozoApplication.getElvozoApplication().isDebugBuild())
				{
					setFullscreen(false);
				}
				else
				{
					setFullscreen(true);
				}
			}
			else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				setFullscreen(false);
			}
		}
	}

	public void setFullscreen(boolean fullscreen)
	{
		if (fullscreen)
		{
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
