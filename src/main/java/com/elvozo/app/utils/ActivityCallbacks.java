/*
 * Runs the setup and teardown for one BaseActivity and passes every lifecycle call on to the
 * listeners in its callbacks map. onActivityCreated must run first, because it stores the activity
 * and builds the orientation lock, location helper and wallet helper that the later callbacks use.
 * Each lifecycle method does its own work before forwarding, except that creation loads the server
 * config and the advertising id after its listeners have run. The application singleton supplies
 * the state store and analytics tracker used on start, resume, pause and stop.
 */
package com.elvozo.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.facebook.buck.android.support.exopackage.ExopackageApplication;
import com.elvozo.app.AppSettings;
import com.elvozo.app.BaseApplicationLike;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.WalletHelper;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.analytics.AndroidAnalyticsTracker;
import com.elvozo.app.utils.location.Callback;
import com.elvozo.app.utils.location.LocationHelper;
import com.elvozo.urldesc.URLNavigator;
import com.elvozo.utils.AppLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ActivityCallbacks implements ActivityEventListener
{
	@Override
	public void handleAppEvent(BaseActivity activity)
	{
		for (ActivityEventListener activityEventListener : callbacks.values())
		{
			activityEventListener.handleAppEvent(activity);
		}
	}

	protected BaseActivity activity;
	private static final String TAG = "j";
	private Callback pendingCallback;
	private OrientationLock orientationLock;
	private LocationHelper locationHelper;
	private WalletHelper walletHelper;
	/**
	 * Listeners keyed by name; every lifecycle method forwards to all of them in HashMap iteration
	 * order, which is unspecified.
	 */
	private Map<String, ActivityEventListener> callbacks = new HashMap<String, ActivityEventListener>();
	private String name;
	private URLNavigator urlNavigator;

	@Override
	public void onActivityCreated(final Activity abstractActivity, final Bundle savedInstanceState)
	{
		// Any activity that is not a BaseActivity fails here with ClassCastException; later
		// lifecycle methods pass this stored reference, not their own argument, to the state store
		// and analytics tracker.
		activity = (BaseActivity) abstractActivity;
		disablePermanentMenuKey();
		activity.applyTheme();
		orientationLock = new ScreenOrientationHelper(activity);
		locationHelper = new LocationHelper(activity);
		// The static setting is reassigned from 15 dp on every activity creation.
		AppSettings.maxCacheSize = ViewUtils.dpToPx(15);
		abstractActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		logScreenMetrics();
		walletHelper = new WalletHelper();
		// The wallet helper exists only from here on; onActivityStarted calls it without a null
		// check, so creation must have run first.
		walletHelper.connect(abstractActivity);
		for (ActivityEventListener callback : callbacks.values())
		{
			callback.onActivityCreated(abstractActivity, savedInstanceState);
		}
		BaseElvozoApplication.getInstance2().getServerConfig().load();
		getApp().fetchAdvertisingId();
	}

	@Override
	public void onActivityStarted(Activity arg0)
	{
		if (locationHelper != null)
		{
			locationHelper.onStart();
		}
		((AndroidAnalyticsTracker) getApp().getAnalyticsTracker()).attachContext(activity);
		walletHelper.onStart();
		for (ActivityEventListener callback : callbacks.values())
		{
			callback.onActivityStarted(arg0);
		}
	}

	@Override
	public void onActivityResumed(Activity arg0)
	{
		getApp().getStateStore().onMovedToForeground(activity, activity.getActivityState());
		// If the tracker reports idle after the state store update, the application is shut down;
		// pause runs the same check.
		if (getApp().getAnalyticsTracker().isIdle())
		{
			getApp().shutdown();
		}
		for (ActivityEventListener callback : callbacks.values())
		{
			callback.onActivityResumed(arg0);
		}
	}

	@Override
	public void onActivityPaused(Activity arg0)
	{
		ElvozoApplication app = (getApp());
		app.getStateStore().onMovedToBackground(activity, activity.getActivityState());
		if (app.getAnalyticsTracker().isIdle())
		{
			app.shutdown();
		}
		for (ActivityEventListener callback : callbacks.values())
		{
			callback.onActivityPaused(arg0);
		}
	}

	@Override
	public void onActivityStopped(Activity arg0)
	{
		if (locationHelper != null)
		{
			locationHelper.onStop();
		}
		// A pending callback is completed at most once: clearing it stops a later stop from
		// running it again.
		if (pendingCallback != null)
		{
			pendingCallback.onComplete();
			pendingCallback = null;
		}
		if (walletHelper != null)
		{
			walletHelper.onStop();
		}
		((AndroidAnalyticsTracker) getApp().getAnalyticsTracker()).detachContext(activity);
		for (ActivityEventListener callback : callbacks.values())
		{
			callback.onActivityStopped(arg0);
		}
	}

	public void setName(String string)
	{
		name = string;
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle b)
	{
		for (ActivityEventListener callback : callbacks.values())
		{
			callback.onActivitySaveInstanceState(activity, b);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		// Releases the settings observer the lock registered in its constructor, which the
		// application's content resolver would otherwise keep.
		if (orientationLock != null)
		{
			orientationLock.unregisterObserver();
		}
		for (ActivityEventListener callback : callbacks.values())
		{
			callback.onActivityDestroyed(activity);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
	{
		for (ActivityEventListener callback : callbacks.values())
		{
			callback.onActivityResult(requestCode, resultCode, intent);
		}
	}

	public OrientationLock getOrientationLock()
	{
		return orientationLock;
	}

	private ElvozoApplication getApp()
	{
		return ElvozoApplication.getElvozoApplication();
	}

	public void logScreenMetrics()
	{
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Gives the diagonal in inches: 1080 by 1920 pixels at 480 dpi gives 2.25 and 4.0 inches,
		// and sqrt(5.0625 + 16) ≈ 4.59.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		AppLog.getLogger().info2(TAG, "Screen : " + dm.widthPixels + "/" + dm.heightPixels + " dpi " + dm.xdpi + "/" + dm.ydpi + " -> " + screenInches + "inches by os:");
		AppLog.getLogger().info2(TAG, "Screen : density " + dm.density);
	}

	public void disablePermanentMenuKey()
	{
		try
		{
			ViewConfiguration config = ViewConfiguration.get(activity);
			// Reflection on a private static field of the platform class makes ViewConfiguration
			// report no permanent menu key in this process; any exception, such as the field being
			// absent, is printed and ignored.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null)
			{
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public final URLNavigator getUrlNavigator()
	{
		// Built once from the application delegate and then cached; needs the activity that
		// onActivityCreated stored.
		if (urlNavigator == null)
		{
			BaseApplicationLike application = (BaseApplicationLike) ((ExopackageApplication) activity.getApplication()).getDelegateIfPresent();
			urlNavigator = application.createURLNavigator(activity);
		}
		return urlNavigator;
	}
}
