// Stand-in for Buck's exopackage DefaultApplicationLike (buck-android-support, not served).
package com.facebook.buck.android.support.exopackage;

import android.content.res.Configuration;

/**
 * Stand-in for Buck's exopackage DefaultApplicationLike (com.facebook.buck:buck-android-support):
 * the delegate that an ExopackageApplication shell creates by class name and hands its lifecycle
 * to. Every hook does nothing here; subclasses override the ones they need.
 */
public class DefaultApplicationLike {

    public DefaultApplicationLike() {
    }

    public void onCreate() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onTerminate() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
