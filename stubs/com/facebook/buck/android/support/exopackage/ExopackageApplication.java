// Stand-in for Buck's exopackage ExopackageApplication shell (buck-android-support, not served).
package com.facebook.buck.android.support.exopackage;

import android.app.Application;
import android.content.res.Configuration;

/**
 * Stand-in for Buck's exopackage ExopackageApplication (com.facebook.buck:buck-android-support):
 * the Android Application shell. It instantiates the delegate named by string (a
 * DefaultApplicationLike with a constructor taking the Application) and forwards onCreate and the
 * other lifecycle calls to it. No secondary dex or native library loading (the flags are not kept).
 */
public class ExopackageApplication extends Application {

    private final String delegateClassName;
    private DefaultApplicationLike delegate;

    public ExopackageApplication(String delegateClassName, int exopackageFlags) {
        this.delegateClassName = delegateClassName;
    }

    private synchronized DefaultApplicationLike getDelegate() {
        if (delegate == null) {
            try {
                delegate = (DefaultApplicationLike) Class.forName(delegateClassName)
                        .getConstructor(Application.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create application delegate " + delegateClassName, e);
            }
        }
        return delegate;
    }

    /**
     * The delegate, or null before the shell was created (onCreate).
     */
    public DefaultApplicationLike getDelegateIfPresent() {
        return delegate;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getDelegate().onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        getDelegate().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        getDelegate().onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        getDelegate().onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }
}
