package com.elvozo.requests;

import android.content.Context;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.HistoryManager;
import com.elvozo.app.NotificationCounter;
import com.elvozo.app.analytics.AnalyticsTracker;
import com.elvozo.app.history.HistoryDatabase;
import com.elvozo.app.analytics.CrashReporter;
import com.elvozo.app.uploadmanager.DeferredUploadManager;
import com.elvozo.app.utils.PreferencesStore;
import com.elvozo.app.utils.toggle.Toggleable;
import com.elvozo.cache.ImageCache;
import com.elvozo.lists.EntryList2;
import com.elvozo.utils.Listener;
import com.elvozo.utils.Observable;
import com.elvozo.utils.PreferenceStore;
import com.elvozo.utils.ServiceLocator;
import com.elvozo.utils.StringProvider;
import com.elvozo.utils.geom.GeometryOperations;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The app object the data layer runs in, for tests of the data layer alone: settings, assets and
 * texts come from the Robolectric application; work posted to the background runs on a thread.
 * Screens, caches and analytics are not set up.
 */
public class StandInApp extends BaseElvozoApplication {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final ScheduledExecutorService delayed = Executors.newSingleThreadScheduledExecutor();

    public StandInApp() {
        instance = this;
        ServiceLocator.getInstance().register(PreferenceStore.class, new PreferencesStore(context));
        session = new Observable() {
            @Override
            public void addListener(Listener l) {
            }

            @Override
            public void removeListener(Listener l) {
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        };
        dataDir2 = context.getFilesDir();
        applyProxySettings();
        initImageCache();
    }

    @Override
    public InputStream openAsset(String filename) throws IOException {
        return context.getAssets().open(filename);
    }

    @Override
    protected StringProvider createStringProvider() {
        return new StringProvider() {
            @Override
            public String getString(int id) {
                return context.getString(id);
            }

            @Override
            public String getStringByKey(String key) {
                int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
                return id != 0 ? context.getString(id) : key;
            }
        };
    }

    @Override
    public void postToBackground(Runnable runnable) {
        background.execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        runnable.run();
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        delayed.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public void shutdown() {
        background.shutdownNow();
        delayed.shutdownNow();
    }

    @Override
    public String getAppId() {
        return "1.0-test";
    }

    @Override
    public String getAppVersion() {
        return "1.0";
    }

    @Override
    public PreferenceStore getSettingsFor(String prefsName) {
        return getSettings();
    }

    @Override
    public Toggleable getAssetProvider() {
        return null;
    }

    @Override
    public boolean isDebugBuild() {
        return false;
    }

    @Override
    public void setupEnvironment() {
    }

    @Override
    public boolean isFirstLaunch() {
        return false;
    }

    @Override
    public HistoryManager createConfig() {
        try {
            return new HistoryManager(new HistoryDatabase(context).createRecordList());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void initStorage() {
    }

    @Override
    public void onAppReady() {
    }

    @Override
    protected AnalyticsTracker createAnalyticsTracker() {
        return null;
    }

    @Override
    protected ImageCache createStorage() {
        return null;
    }

    @Override
    protected void initDependencies() {
    }

    @Override
    protected void createDataDir() {
    }

    @Override
    public CrashReporter getAnalyticsSink() {
        return new CrashReporter() {
            @Override
            public void setAbTests(String abTests) {
            }

            @Override
            public void setSiteId(String siteId) {
            }
        };
    }

    @Override
    public NotificationCounter getNetworkState() {
        return null;
    }

    @Override
    public String formatDateTime(long inEpochTime2, boolean withTime) {
        return String.valueOf(inEpochTime2);
    }

    @Override
    public String formatDate(long inEpochTime) {
        return String.valueOf(inEpochTime);
    }

    @Override
    public DeferredUploadManager getUploadManager() {
        return null;
    }

    @Override
    public EntryList2 getList(String name) {
        return null;
    }

    @Override
    protected GeometryOperations createScreenSize() {
        return null;
    }

    @Override
    public InputStream openResourceStream() {
        return null;
    }
}
