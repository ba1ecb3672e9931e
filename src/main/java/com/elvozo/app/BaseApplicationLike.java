/*
 * Application-level delegate that starts the app. It records the most recent BaseActivity through
 * lifecycle callbacks and configures logging. It stops early inside the leak analyzer's own
 * process, then creates and starts the ElvozoApplication singleton. Subclasses supply the resource
 * id class and the factories for activity callbacks, workspace screens and URL navigators.
 */
package com.elvozo.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.facebook.buck.android.support.exopackage.DefaultApplicationLike;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.navigation.basescreens.WorkspaceScreenHelper;
import com.elvozo.app.utils.ActivityCallbacks;
import com.elvozo.app.utils.ElvozoLogger;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.urldesc.URLNavigator;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.BaseApplication;
import com.squareup.leakcanary.LeakCanary;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class BaseApplicationLike extends DefaultApplicationLike {
    private static final String TAG = "i";
    /**
     * Held weakly so that tracking an activity never keeps it from being garbage collected; set
     * only from the lifecycle callbacks below.
     */
    private static WeakReference<BaseActivity> currentActivity;
    protected final Application appContext;

    public BaseApplicationLike(Application application) {
        super();
        this.appContext = application;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Errors are logged and swallowed so the low-memory callback never throws.
            BaseElvozoApplication.getInstance2().getStorage().clearMemory();
        } catch (Throwable t) {
            AppLog.getLogger().error2(TAG, t);
        }
    }

    // used to get current activity.
    public static BaseActivity getCurrentActivity() {
        // Returns null before any BaseActivity was created or once the last one was collected.
        // Pause and destroy don't clear it, so it can name an activity that is no longer visible.
        if (currentActivity != null) {
            return currentActivity.get();
        } else {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        configureActivityTracker();

        //set the logger...
        AppLog.verbose = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("KEY_CONFIG_DEBUG", isShadowInstalled());
        // The verbose flag defaults to whether a companion package is installed, and it is set
        // before createApp because the ElvozoApplication constructor reads it to decide on its
        // exception handler. A timestamped data directory is made only in verbose mode; otherwise
        // null goes to both the logger and the app.
        File dataDir = null;
        if (AppLog.verbose) {
            dataDir = BaseElvozoApplication.createTimestampedDir(ElvozoApplication.getFilesDirectory(appContext));

        }
        AppLog.logger = new ElvozoLogger(dataDir);


        if (LeakCanary.isInAnalyzerProcess(appContext)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }


        ViewUtils.resourceIdClass = getIdsR();
        // instance must be assigned before onCreate, because ElvozoApplication.onCreate calls
        // getElvozoApplication(), which reads it.
        BaseApplication.instance = createApp();
        BaseApplication.instance.setDataDir(dataDir);
        BaseApplication.getInstance().onCreate();
    }

    private void configureActivityTracker() {
        appContext.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });

    }

    private void setCurrentActivity(Activity activity) {
        // Activities that are not BaseActivity leave the tracked one unchanged.
        if (activity instanceof BaseActivity) {
            currentActivity = new WeakReference<>((BaseActivity) activity);
        }
    }

    protected ElvozoApplication createApp() {
        return new ElvozoApplication(appContext);
    }

    public abstract Class getIdsR();

    public abstract ActivityCallbacks createBaseActivityContext();

    public abstract WorkspaceScreenHelper createBaseWorkspaceScreen();

    public abstract URLNavigator createURLNavigator(BaseActivity baseActivity);

    /**
     * True when the companion package is installed; a missing package throws
     * NameNotFoundException, which maps to false.
     */
    private boolean isShadowInstalled() {
        final PackageManager packageManager = appContext.getPackageManager();
        try {
            packageManager.getPackageInfo("com.elvozo.shadow", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
}
