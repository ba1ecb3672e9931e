/*
 * Android-side application object. Its constructor wires crash reporting, an optional exception
 * logger, the preference store and an optional leak watcher. onCreate adds device-type
 * configuration and defers request-manager creation to the idle task queue. Many services, such as
 * fonts, the event store, caches, the upload manager and navigators, are created lazily on first
 * use. Analytics events are written into a named batch in a local event database, and shutdown
 * closes that batch and posts it to the server. Foreground and background transitions notify the
 * image loader, the API client and the A/B test manager.
 */
package com.elvozo.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.text.style.URLSpan;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.crashlytics.android.c.l;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.elvozo.abtesting.ABTestManager;
import com.elvozo.android.R;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.activity.ScreenshotLifecycleCallbacks;
import com.elvozo.app.analytics.AnalyticsEvent;
import com.elvozo.app.analytics.AnalyticsTracker;
import com.elvozo.app.analytics.AndroidAnalyticsTracker;
import com.elvozo.app.analytics.ContextEventSink;
import com.elvozo.app.analytics.CrashReporter;
import com.elvozo.app.analytics.CrashlyticsReporter;
import com.elvozo.app.analytics.EventDatabase;
import com.elvozo.app.analytics.batch.BatchStore;
import com.elvozo.app.analytics.batch.StoredEvent;
import com.elvozo.app.history.HistoryDatabase;
import com.elvozo.app.images.LocalImageCache;
import com.elvozo.app.leaks.LeakExclusions;
import com.elvozo.app.leaks.LeakListenerService;
import com.elvozo.app.uploadmanager.DeferredUploadManager;
import com.elvozo.app.utils.AndroidUtils;
import com.elvozo.app.utils.AppResumeHelper;
import com.elvozo.app.utils.ConnectivityMonitor;
import com.elvozo.app.utils.BaseAlertDialogBuilder;
import com.elvozo.app.utils.HeaderAlertDialogBuilder;
import com.elvozo.app.utils.PreferencesStore;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.utils.StringResources;
import com.elvozo.app.utils.TabletUtils;
import com.elvozo.app.utils.TransformHelper;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.utils.fonts.FontCache;
import com.elvozo.app.utils.spans.ElvozoHtml;
import com.elvozo.app.utils.toggle.Toggleable;
import com.elvozo.cache.ImageCache;
import com.elvozo.domain.Ack;
import com.elvozo.domain.SpannableEntry;
import com.elvozo.domain.YoutubeVideoEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.requests.BaseResponse;
import com.elvozo.requests.PostMobileLogRequest;
import com.elvozo.tasks.BackgroundTask;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Callback;
import com.elvozo.utils.PreferenceStore;
import com.elvozo.utils.ServiceLocator;
import com.elvozo.utils.StringProvider;
import com.elvozo.utils.YoutubeSpan;
import com.elvozo.utils.YoutubeUtilsKt;
import com.elvozo.utils.geom.GeometryOperations;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElvozoApplication extends BaseElvozoApplication {
    protected Application appContext;
    /**
     * new Handler() binds to the looper of the thread that constructs this object, so runnables
     * given to mainHandler run on that thread.
     */
    private Handler mainHandler = new Handler();
    private EventDatabase batchStore;
    private FontCache fontCache;
    private Map<String, Object> extras = new HashMap<String, Object>();
    private boolean busy;

    private ActivityLifecycleTracker stateStore;
    protected String versionCodeCache;
    protected boolean tabletMode = true;
    private boolean testMode;
    private RefWatcher leakWatcher;
    protected ScreenshotLifecycleCallbacks uiHelper;

    private boolean firstRun = true;
    private NotificationCounter screenFactory;
    private ScreenNavigator serviceFactory;

    private boolean advertisingIdFetched = false;
    private CrashReporter analyticsSink;
    private IdleTaskDelegator taskQueue;
    private DrawableCache cacheManager;
    private DeferredUploadManager uploadManager;
    /**
     * Name of the batch that new analytics events go into. sendMobileLogsAsync swaps it under this
     * object's lock, and batchCounter keeps names distinct even within one millisecond.
     */
    private String currentBatch = "batch_" + System.currentTimeMillis();
    private int batchCounter;

    @Override
    public boolean isLandscape() {
        return appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public ElvozoApplication(Application appContext) {
        this.appContext = appContext;
        detectTestFramework();
        io.a.a.a.c_2.a(appContext, new com.crashlytics.android.a_2.a_3().a(new l.a_2().a(!isReleaseOnly()).a()).a());
        // Runs after the launching delegate has set AppLog.verbose, which installExceptionHandler
        // checks.
        installExceptionHandler();
        // Without resources the process is killed at once. Otherwise screen density is cached and
        // a PreferenceStore is registered with the service locator.
        if (appContext.getResources() == null) {
            AppLog.getLogger().warn2("BaseAndroidApp", "appContext.getResources() = null");
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            ViewUtils.density = appContext.getResources().getDisplayMetrics().density;
            ServiceLocator.getInstance().register(PreferenceStore.class, new PreferencesStore(appContext));
        }
        setupLeakCanary();
    }

    public static ElvozoApplication getElvozoApplication() {
        // Returns whatever instance holds; the launching delegate assigns it before calling
        // onCreate.
        return (ElvozoApplication) instance;
    }

    /**
     * Set-up an app built on this one runs once it is created (the pro app's theme); none here.
     */
    public void init() {
    }

    /**
     * The navigation hub of an app built on this one; none here.
     */
    protected NavigationHub createNavigationHub() {
        return null;
    }

    public boolean isArCoreAllowed() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Request-manager creation is submitted to the idle task queue instead of running now; the
        // method is an empty hook here.
        initDependencies();
        getElvozoApplication().getTaskQueue().submitWhenIdle(new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                createRequestManager();
            }
        }));
    }

    @Override
    protected AnalyticsTracker createAnalyticsTracker() {
        return new AndroidAnalyticsTracker(new ContextEventSink() {
            @Override
            public boolean accepts(Object event) {
                // Only AnalyticsEvent objects are accepted, so send can cast without checking.
                return event instanceof AnalyticsEvent;
            }

            @Override
            public void send(Object eventObject) {
                AnalyticsEvent event = (AnalyticsEvent) eventObject;
                handleEvent(event);
            }

            /**
             * Stores the event in the current batch; shutdown sends the batch.
             */
            public void handleEvent(AnalyticsEvent event) {
                StoredEvent stored = new StoredEvent();
                // A missing timestamp is stored as 0. The event is tagged with the batch current
                // at this moment, so events logged after the next send go into the following
                // batch.
                stored.timestamp = event.TimeStamp != null ? event.TimeStamp : 0;
                stored.event = event.toJson();
                stored.batch = currentBatch;
                getBatchStore().onResult(stored);
            }

            // Attaching and detaching need no work; events go to the local store regardless of any
            // context.
            @Override
            public void attach(Context context) {

            }

            @Override
            public void detach(Context context) {

            }
        });
    }

    @Override
    public void shutdown() {
        AppLog.getLogger().trace(TAG, "sendMobileLogsAsync");
        // The tracker records activity before the current batch is handed off.
        getAnalyticsTracker().markActivity();
        new Intent();
        sendMobileLogsAsync();
    }

    /**
     * Closes the current batch of stored events and posts it to the API; the batch is deleted
     * once the server acknowledged it, and kept otherwise.
     */
    private void sendMobileLogsAsync() {
        final String batch;
        // The swap happens under this object's lock so two concurrent sends never close the same
        // batch. The counter makes names unique; for example, the third send yields a name ending
        // in _3.
        synchronized (this) {
            batch = currentBatch;
            currentBatch = "batch_" + System.currentTimeMillis() + "_" + (++batchCounter);
        }
        final PostMobileLogRequest request = new PostMobileLogRequest();
        request.ds = getBatchStore();
        request.batch = batch;
        getAppState().enqueue(request, new TaskListenerAdapter<PostMobileLogRequest, BaseResponse>() {
            @Override
            public void onDone(Task<PostMobileLogRequest, BaseResponse> task) {
                // Only a successful acknowledgement deletes the batch; failures or null responses
                // keep its events in the store.
                if (task.get() != null && task.get().ackStatus == Ack.Success) {
                    getBatchStore().removeBatch(batch);
                }
            }
        });
    }

    private void installExceptionHandler() {
        // Installed only in verbose mode. It logs the throwable and then hands it to the previous
        // default handler so the usual crash handling still runs.
        if (AppLog.verbose) {
            final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    Logger log = LoggerFactory.getLogger("Unexpected exception");
                    log.error("Unexpected exception", ex);
                    defaultHandler.uncaughtException(thread, ex);
                }
            });
        }
    }

    protected void setupLeakCanary() {
        // Leak watching is opt-in through a stored setting that is off by default; when it is off,
        // getLeakWatcher returns null.
        if (getSettings().getBoolean("KEY_ENABLE_LEAK_CANARY_STR", false)) {
            leakWatcher = LeakCanary.refWatcher(appContext)
                    .excludedRefs(LeakExclusions.buildExcludedRefs())
                    .listenerServiceClass(LeakListenerService.class)
                    .buildAndInstall();
        }
    }

    public FontCache getFontCache() {
        if (fontCache == null) {
            fontCache = new FontCache(appContext);
        }
        return fontCache;
    }

    public IdleTaskDelegator getTaskQueue() {
        if (taskQueue == null) {
            taskQueue = new IdleTaskDelegator();
        }
        return taskQueue;
    }

    @Override
    public PreferenceStore getSettingsFor(String userId) {
        // Each call builds a new per-user store bound to userId.
        return new PreferencesStore(appContext, userId);
    }

    @Override
    protected void initDependencies() {
        // detectTablet runs first because isDebugBuild returns the tabletMode it sets, and that
        // value chooses the device type stored in the server config.
        detectTablet();
        if (isDebugBuild()) {
            getServerConfig().setDeviceType("andrtablet");
        } else {
            getServerConfig().setDeviceType("andrphone");
        }
    }

    protected boolean detectTablet() {
        // The isTablet resource flag is passed through TabletUtils, and the result is both stored
        // and returned.
        return tabletMode = TabletUtils.resolveTabletMode(appContext.getResources().getBoolean(R.bool.isTablet));
    }

    @Override
    public boolean isDebugBuild() {
        return tabletMode;
    }

    public boolean isPhone() {
        return !tabletMode;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public Point getDisplaySize() {
        return ScreenUtils.getScreenSize(appContext);
    }

    public BatchStore getBatchStore() {
        if (batchStore == null) {
            batchStore = new EventDatabase(appContext);
        }
        return batchStore;
    }

    public synchronized void clearBusy() {
        busy = false;
    }

    public synchronized boolean tryAcquire() {
        // A non-blocking flag lock: the first caller gets true and later callers get false until
        // clearBusy resets the flag.
        if (busy) return false;
        busy = true;
        return true;
    }

    @Override
    public void initStorage() {
    }

    @Override
    public boolean isFirstLaunch() {
        return appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onAppReady() {
        // Cookies are cleared first, then the same resume handling as onResumeApp runs, including
        // removal of the concierge keys.
        clearCookies();
        onResumeApp();
    }

    private void clearCookies() {
        // On API 22 and above, cookies are cleared and flushed through CookieManager directly.
        // Older versions need a CookieSyncManager instance to push the removal to storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(appContext);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    @Override
    public void setupEnvironment() {
        // Only creates the screenshot lifecycle helper; getUiHelper returns null until this runs.
        uiHelper = new ScreenshotLifecycleCallbacks();
    }

    public boolean isPortrait() {
        return !isFirstLaunch();
    }

    @Override
    public InputStream openResourceStream() {
        return null;
    }

    @Override
    public InputStream openAsset(String filename) throws IOException {
        return appContext.getAssets().open(filename);
    }

    public void onEnterBackground() {
        AppLog.getLogger().trace(TAG, "App is in the background");
        // The image loader is told the client id and both gallery flags before shutdown sends the
        // pending analytics batch.
        getInstance2().getImageLoader().onAppBackground(getInstance2().getServerConfig().getClientId(), getInstance2().getGalleryState().getPrimaryFlag(), getInstance2().getGalleryState().getSecondaryFlag());
        getInstance2().shutdown();
        ABTestManager.getAbTestManager().clearReportedVariants();
    }

    @Override
    public HistoryManager createConfig() {
        try {
            // A SQL failure is logged and yields null, so callers must handle a missing history
            // manager.
            return new HistoryManager(new HistoryDatabase(appContext).createRecordList());
        } catch (java.sql.SQLException e) {
            AppLog.getLogger().error2(TAG, e);
            return null;
        }
    }

    @Override
    public synchronized DeferredUploadManager getUploadManager() {
        if (uploadManager == null) {
            uploadManager = new DeferredUploadManager();
        }
        return uploadManager;
    }

    @Override
    public void logEvent(String category, long duration, String name, String label) {
    }

    /**
     * True on a device the system flags as low on memory.
     */
    public boolean isLowEndDevice() {
        android.app.ActivityManager am = (android.app.ActivityManager) getAppContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // A missing ActivityManager counts as not low-end.
        return am != null && am.isLowRamDevice();
    }

    public boolean isInstrumented() {
        return false;
    }

    @Override
    public Toggleable getAssetProvider() {
        return null;
    }

    protected ScreenNavigator createServiceFactory() {
        // Default navigator; subclasses override it to supply another, and getServiceFactory
        // caches whichever one is created first.
        return new com.elvozo.app.navigation.ActivityScreenNavigator();
    }

    public void onEnterForeground() {
        AppLog.getLogger().trace(TAG, "App resumed from the background");
        getInstance2().getApiClient().refresh();
        ABTestManager.getAbTestManager().clearReportedVariants();
        // Unlike the background path, the foreground notice also carries the current font scale.
        getInstance2().getImageLoader().onAppForeground(getInstance2().getServerConfig().getClientId(), getInstance2().getGalleryState().getPrimaryFlag(), getInstance2().getGalleryState().getSecondaryFlag(), appContext.getResources().getConfiguration().fontScale, null);

        Toggleable assetProvider = getAssetProvider();
        // No asset provider exists here, since getAssetProvider returns null; subclasses may
        // supply one.
        if (assetProvider != null) {
            assetProvider.setEnabled(true);
        }
        AppResumeHelper.onAppResumed();
    }

    public void handleNavigation(BaseActivity activity, ScreenArguments navigation) {
    }

    /**
     * The authority of the app's FileProvider (the manifest's provider for the camera's output files).
     */
    public String getPushToken() {
        return appContext.getPackageName() + ".fileprovider";
    }

    protected void createRequestManager() {
    }

    public ActivityLifecycleTracker getStateStore() {
        if (stateStore == null) {
            stateStore = new ActivityLifecycleTracker();
        }
        return stateStore;
    }

    @Override
    public String getAppId() {
        if (versionCodeCache == null) {
            try {
                // A versionCode of 1 is reported as "0" and other codes as their decimal text; for
                // example, 42 gives "42". A lookup failure caches "-1". The value is computed once
                // and then reused.
                int appVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
                if (appVersion == 1) appVersion = 0;
                versionCodeCache = String.valueOf(appVersion);
            } catch (PackageManager.NameNotFoundException e) {
                AppLog.getLogger().error2(TAG, e);
                versionCodeCache = "-1";
            }
        }
        return versionCodeCache;
    }

    @Override
    public String getAppVersion() {
        try {
            // Returns the versionName, or an empty string when the package lookup fails.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.getLogger().logThrowable(e);
            return "";
        }
    }

    @Override
    protected StringProvider createStringProvider() {
        return new StringProvider() {

            @Override
            public String getString(int id) {
                return appContext.getResources().getString(id);
            }

            @Override
            public String getStringByKey(String s) {
                return StringResources.getStringByName(appContext, s);
            }
        };
    }

    @Override
    protected ImageCache createStorage() {
        try {
            // If the image cache can't be opened, the memory cache is paused and null is returned.
            return new LocalImageCache(appContext);
        } catch (IOException e) {
            AppLog.getLogger().error2(TAG, e);
            getMemoryCache().pause();
        }
        return null;
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    @Override
    public void postDelayed(Runnable r, long delay) {
        // Delayed runnables run on mainHandler's thread after delay milliseconds.
        mainHandler.postDelayed(r, delay);
    }

    @Override
    public void postToBackground(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public String formatDate(long timeSeconds) {
        return formatDateTime(timeSeconds, true);
    }

    @Override
    public String formatDateTime(long timeSeconds, boolean shortMode) {
        // Input is in seconds, and 0 means no time, which gives an empty string. Otherwise it is
        // scaled to milliseconds; for example, 90 becomes 90000. Short mode gives date and time
        // relative to now at day resolution and switches to an absolute date after a week. Long
        // mode gives only a relative span such as a number of days ago.
        if (timeSeconds == 0) return "";
        long time = timeSeconds * 1000;
        if (shortMode) {
            return DateUtils.getRelativeDateTimeString(appContext, time, DateUtils.DAY_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0).toString();
        } else {
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
        }
    }

    @Override
    public boolean isRunningTests() {
        return isPlaceholderAppId() && Build.PRODUCT.contains("sdk");
    }

    @Override
    protected void createDataDir() {
        // A null files directory pauses the memory cache. Otherwise the directory is created if
        // needed and the memory cache is resumed.
        dataDir2 = getFilesDirectory(appContext);
        if (dataDir2 == null) {
            getMemoryCache().pause();
            dataDir2 = null;
        } else {
            dataDir2.mkdirs();
            getMemoryCache().resume();
        }
    }

    public static File getFilesDirectory(Context context) {
        // mkdirs makes sure the directory exists and does nothing when it already does.
        File filesDir = context.getFilesDir();
        filesDir.mkdirs();
        return filesDir;
    }

    @Override
    protected void initConnectivityMonitor() {
        super.initConnectivityMonitor();
        // The base monitor setup runs first, and session is then replaced with a
        // ConnectivityMonitor on the app context.
        session = new ConnectivityMonitor(appContext);
    }

    public DrawableCache getCacheManager() {
        if (cacheManager == null) {
            cacheManager = new DrawableCache(appContext);
        }
        return cacheManager;
    }

    public Application getAppContext() {
        return appContext;
    }

    @Override
    public String getHostOverride() {
        // Returns the device's current Wi-Fi IPv4 address in dotted form, built from the integer
        // that WifiInfo reports.
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return Formatter.formatIpAddress(wifiInfo.getIpAddress());
    }

    @Override
    public CrashReporter getAnalyticsSink() {
        if (analyticsSink == null) {
            analyticsSink = new CrashlyticsReporter();
        }
        return analyticsSink;
    }

    public void detectTestFramework() {
        // Test mode is on only when the robot test class can be loaded from the app's class
        // loader.
        try {
            appContext.getClassLoader().loadClass("com.elvozo.app.test.framework.ElvozoRobotTest");
            testMode = true;
        } catch (Exception e) {
            testMode = false;
        }
    }

    public RefWatcher getLeakWatcher() {
        return leakWatcher;
    }

    public ScreenNavigator getServiceFactory() {
        if (serviceFactory == null) {
            serviceFactory = createServiceFactory();
        }
        return serviceFactory;
    }

    @Override
    public NotificationCounter getNetworkState() {
        if (screenFactory == null) {
            screenFactory = new PeriodicNotificationCounter();
        }
        return screenFactory;
    }

    public ScreenshotLifecycleCallbacks getUiHelper() {
        return uiHelper;
    }

    public void fetchAdvertisingId() {
        // Runs at most once per instance. The flag is set even when the device check skips the
        // fetch, and it is set before the thread finishes, so a failed fetch is not retried.
        if (!advertisingIdFetched) {
            if (!AndroidUtils.isKindleFire()) {
                Callback callback = new Callback() {
                    @Override
                    public void execute() {
                        try {
                            // The advertising-id lookup blocks, so it runs on its own thread; A/B
                            // variants are fetched only after the id is set.
                            String advertiserId = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId();
                            getServerConfig().setAdvertisingId(advertiserId);
                            ABTestManager.getAbTestManager().fetchTestsVariantsGraphQL(false, null);
                        } catch (IllegalStateException e) {
                            AppLog.getLogger().error2(TAG, e);
                        } catch (com.google.android.gms.common.h_2 e) {
                            AppLog.getLogger().error2(TAG, e);
                        } catch (IOException e) {
                            AppLog.getLogger().error2(TAG, e);
                        } catch (com.google.android.gms.common.g_2 e) {
                            AppLog.getLogger().error2(TAG, e);
                        }
                    }
                };
                new Thread(callback).start();
            }
            advertisingIdFetched = true;
        }
    }

    public String buildFileName(String eventLabel, String extension) {
        // Produces label_time.extension. For example, "crash" and "txt" give crash_ plus the time
        // in yyyy_MM_dd_HH:mm:ss and then .txt.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss");
        String name = eventLabel + "_" + formatter.format(new Date()) + "." + extension;
        return name;
    }

    public BaseAlertDialogBuilder createDialogBuilder(Context context) {
        return new HeaderAlertDialogBuilder(context);
    }

    /**
     * Splits HTML into list entries: each link the YouTube helper recognizes becomes a video
     * entry, and the text around those links becomes spannable entries. For example, text A, a
     * video link, then text B gives text A, the video, text B. Text without video links gives a
     * single entry, and a trailing text entry is always added even if it is empty.
     */
    @Override
    public EntryList2 getList(String s) {
        EntryList2 list = new EntryList();
        Spanned spanned = ElvozoHtml.fromHtml(s);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        URLSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
        List<YoutubeSpan> ytSpans = new ArrayList<>();
        for (URLSpan url : spans) {
            String videoId = YoutubeUtilsKt.extractIdFromUrl(url.getURL().trim());
            // Links the helper can't read as a video id stay part of the surrounding text.
            if (videoId != null) {
                int start = spannableStringBuilder.getSpanStart(url);
                int end = spannableStringBuilder.getSpanEnd(url);
                ytSpans.add(new YoutubeSpan(videoId, start, end));
            }
        }

        // text between videos becomes spannable entries, each video its own entry
        int idx = 0;
        if (!ytSpans.isEmpty()) {
            for (YoutubeSpan ytSpan : ytSpans) {
                // idx tracks where the previous video link ended, so the link text itself is
                // dropped and only the text between links is kept.
                CharSequence subSequence = spannableStringBuilder.subSequence(idx, ytSpan.getStart());
                Spanned articleText = (Spanned) subSequence;
                list.add(new SpannableEntry(articleText));
                list.add(new YoutubeVideoEntry(ytSpan.getVideoId()));

                idx = ytSpan.getEnd();
            }
        }
        CharSequence subSequence2 = spannableStringBuilder.subSequence(idx, spannableStringBuilder.length());
        Spanned articleText2 = (Spanned) subSequence2;
        // The text after the last video link, or all of the text when there were none.
        list.add(new SpannableEntry(articleText2));
        return list;
    }

    @Override
    public void onResumeApp() {
        super.onResumeApp();
        // Each resume removes these three settings keys, so their values don't carry over past a
        // resume.
        getElvozoApplication().getSettings().remove("TIME_TO_SHOW_CONCIERGE_FAB");
        getElvozoApplication().getSettings().remove("UNVIEWED_CONCIERGE_NOTIFICATION");
        getElvozoApplication().getSettings().remove("USER_SAW_CONCIERGE");
        AppLog.getLogger().trace("intercom", "logout");

    }

    @Override
    protected GeometryOperations createScreenSize() {
        return new TransformHelper(appContext);
    }

    /**
     * Starts true and changes only through setFirstRun.
     */
    public boolean isFirstRun() {
        return firstRun;
    }

    public void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    protected boolean isReleaseOnly() {
        return false;
    }

}
