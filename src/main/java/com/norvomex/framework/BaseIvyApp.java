/*
 * Abstract application base that subclasses complete by naming the prefs file, app name,
 * invalid-token handling and common data manager. Both preference helpers are built on first use
 * from getPrefsFile(): the session manager through a Kotlin lazy, the prefs manager through a null
 * check. The debug flag is written through PrefsManager and read through PrefsSessionManager under
 * the same key, and a nested handler can put crash logging in front of whatever default handler
 * was already installed.
 */
package com.norvomex.framework;

import com.norvomex.lib.R;

public abstract class BaseIvyApp extends com.elvozo.app.ElvozoApplication {

    @org.jetbrains.annotations.NotNull
    private com.norvomex.framework.PrefsManager prefsManager;

    private final kotlin.Lazy<com.norvomex.framework.PrefsSessionManager> sessionManagerLazy;

    /**
     * The first call runs the initializer given in the constructor; Kotlin's default lazy is
     * synchronized, so concurrent first calls still build one instance.
     */
    @org.jetbrains.annotations.NotNull
    public final com.norvomex.framework.PrefsSessionManager getSessionManager() {
        return sessionManagerLazy.getValue();
    }

    @org.jetbrains.annotations.NotNull
    public final com.norvomex.framework.PrefsManager getPrefsManager() {
        // Built here rather than in the constructor, so getPrefsFile(), which the subclass
        // implements, is only called once the object is fully constructed.
        if (prefsManager == null) {
            prefsManager = new com.norvomex.framework.PrefsManager(appContext, getPrefsFile());
        }
        return prefsManager;
    }

    public final boolean isAllowedToDebug() {
        return getSessionManager().isAllowedToDebug();
    }

    public final void setDebuggingMode(boolean mode) {
        // Written under the key that PrefsSessionManager.isAllowedToDebug reads, both helpers
        // being built with getPrefsFile().
        getPrefsManager().putBoolean("KEY_ALLOW_DEBUG", mode);
    }

    /** The API server the app talks to, shown on screen in debug mode. */
    public final java.lang.String getStagingServer() {
        return getSessionManager().getServer("");
    }

    public final ExceptionHandler exceptionHandler() {
        return new ExceptionHandler();
    }

    /** Debug mode: an uncaught exception is logged before the previous handler gets it. */
    public static final class ExceptionHandler {
        public void install() {
            // Captured before it is replaced so the new handler can pass each crash on; if none
            // was set, the error is only logged.
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @java.lang.Override()
                public void uncaughtException(Thread thread, Throwable error) {
                    observers.Logger2.log("uncaught exception: " + android.util.Log.getStackTraceString(error), "Crash");
                    if (previous != null) {
                        previous.uncaughtException(thread, error);
                    }
                }
            });
        }
    }

    @org.jetbrains.annotations.NotNull
    public abstract java.lang.String getPrefsFile();

    @org.jetbrains.annotations.NotNull
    public abstract java.lang.String getApplicationName();

    public abstract void onInvalidToken();

    @org.jetbrains.annotations.NotNull
    public abstract com.norvomex.framework.BaseCommonDataManager getCommonDataManager();

    @org.jetbrains.annotations.Nullable
    @java.lang.Override()
    protected com.elvozo.app.NavigationHub createNavigationHub() {
        // Returning null leaves the app without a navigation hub unless a subclass overrides this.
        return null;
    }

    @java.lang.Override()
    public void init() {
        super.init();
        appContext.setTheme(R.style.theme);
        com.elvozo.rajawalihelper.scene.defaults.SceneDefaults.setDefaultColor(
                com.elvozo.rajawalihelper.color.ColorUtils.colorFromResource(R.color.white));
    }

    @java.lang.Override()
    public boolean isArCoreAllowed() {
        return true;
    }

    public BaseIvyApp(@org.jetbrains.annotations.NotNull
                      final android.app.Application application) {
        super(application);
        // Created on first access, using the prefs file named by the subclass.
        sessionManagerLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<com.norvomex.framework.PrefsSessionManager>() {
            @java.lang.Override()
            public com.norvomex.framework.PrefsSessionManager invoke() {
                return new com.norvomex.framework.PrefsSessionManager(getPrefsFile(), application);
            }
        });
    }
}
