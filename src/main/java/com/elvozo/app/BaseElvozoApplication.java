/*
 * Abstract application base that owns the app-wide services and settings accessors. onCreate runs
 * a fixed startup sequence: proxy settings, config, update check, dependencies, session, image
 * cache, storage, A/B tests, then the remote file info and environment. Most services are built
 * lazily on first get. Two of them use double-checked locking on volatile fields, one getter is
 * synchronized, and the rest have no lock. Subclasses supply the platform-specific parts through
 * abstract factories and thread-posting methods. Settings-backed getters and setters read and
 * write the PreferenceStore obtained from ServiceLocator.
 */
package com.elvozo.app;

import com.elvozo.abtesting.ABTestManager;
import com.elvozo.abtests.ModularFeedTest;
import com.elvozo.abtests.LightboxDiscoveryTest;
import com.elvozo.abtests.HomeFeedSwipeTest;
import com.elvozo.abtests.ProductPage360VideosTest;
import com.elvozo.abtests.GqlMessagesTest;
import com.elvozo.abtests.NewSignInSignUpFlowTest;
import com.elvozo.abtests.ProductVariationPriceTest;
import com.elvozo.abtests.ShopTheLookTest;
import com.elvozo.abtests.SortAndFiltersTest;
import com.elvozo.abtests.SponsoredProductsCarouselTest;
import com.elvozo.abtests.StoriesRedesignTest;
import com.elvozo.abtests.VideoInProductHeaderTest;
import com.elvozo.abtests.VisualSearchTest;
import com.elvozo.analytics.ImageLoader;
import com.elvozo.app.analytics.AnalyticsEvent;
import com.elvozo.app.analytics.AnalyticsTracker;
import com.elvozo.app.analytics.CrashReporter;
import com.elvozo.app.filter.FilterableList;
import com.elvozo.app.uploadmanager.DeferredUploadManager;
import com.elvozo.app.utils.toggle.Toggleable;
import com.elvozo.app.utils.location.GeoLocation;
import com.elvozo.cache.ImageCache;
import com.elvozo.domain.GridLayout;
import com.elvozo.domain.consents.ConsentsManagerInterface;
import com.elvozo.lists.EntryList2;
import com.elvozo.mobile.analytics.impl.MobileAnalyticsManagerImpl;
import com.elvozo.requests.BaseRequest;
import com.elvozo.requests.BaseResponse;
import com.elvozo.requests.MockResponseStore;
import com.elvozo.tasks.TaskListener;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.FileUtils;
import com.elvozo.utils.NavigationHistory;
import com.elvozo.utils.PreferenceStore;
import com.elvozo.utils.ServiceLocator;
import com.elvozo.utils.errors.ErrorManager;
import com.elvozo.utils.filesystem.FileInfo;
import com.elvozo.utils.geom.GeometryOperations;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseElvozoApplication extends BaseApplication {
	public final static String TAG = "e";
	public static ThumbSize gridThumbSize = ThumbSize.ThumbSize9_990;
	public static ThumbSize listThumbSize = ThumbSize.ThumbSize9_990;
	public static ThumbSize smallThumbSize = ThumbSize.ThumbSize2_240;
	/**
	 * Created with the application, unlike most services here, so getPageStack never returns null.
	 */
	private ObjectRegistry pageStack = new ObjectRegistry();
	protected File dataDir2;
	protected FileInfo fileSystem;
	protected FilterableList imageCache;

	protected ConsentsManagerInterface consentsManager;

	public static BaseElvozoApplication getInstance2() {
		// Casts the inherited static instance and throws ClassCastException if that instance is
		// some other application type.
		return (BaseElvozoApplication) instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Copies the stored proxy settings into FileUtils before any config, session or storage
		// work below runs.
		applyProxySettings();
		getAppConfig().init();
		// Needs only settings, so it can run before the subclass dependencies are set up.
		checkAppUpdated();
		initDependencies();
		// Runs after initDependencies, so session loading can use whatever the subclass registered
		// there.
		getServerConfig().loadSession();
		initImageCache();
		initStorage();
		setupABTests();
		onInitialized();
		// The base returns null here, and string concatenation then renders the host as "null"
		// unless a subclass overrides getHostOverride.
		String host = getHostOverride();

		// If createDataDir has not run yet, getDataDir2 triggers it here.
		fileSystem = new FileInfo(getDataDir2(), "http://" + host + ":5908/remote");
		setupEnvironment();
	}

	public void setupABTests() {
		// Each test is registered with the shared manager on every onCreate, after storage is
		// initialised and before onInitialized.
		ABTestManager abTestManager = ABTestManager.getAbTestManager();
		abTestManager.addTest(new ProductVariationPriceTest());
		abTestManager.addTest(new SponsoredProductsCarouselTest());
		abTestManager.addTest(new ModularFeedTest());
		abTestManager.addTest(new LightboxDiscoveryTest());
		abTestManager.addTest(new HomeFeedSwipeTest());
		abTestManager.addTest(new ProductPage360VideosTest());
		abTestManager.addTest(new VideoInProductHeaderTest());
		abTestManager.addTest(new GqlMessagesTest());
		abTestManager.addTest(new NewSignInSignUpFlowTest());
		abTestManager.addTest(new VisualSearchTest());
		abTestManager.addTest(new SortAndFiltersTest());
		abTestManager.addTest(new ShopTheLookTest());
		abTestManager.addTest(new StoriesRedesignTest());
	}

	private volatile UserSession serverConfig;
	public UserSession getServerConfig() {
		// The volatile field plus a second check under the UserSession class lock ensure that one
		// session object is created and fully published.
		if (serverConfig == null) {
			synchronized (UserSession.class) {
				if (serverConfig == null) {
					serverConfig = new UserSession();
				}
			}
		}
		return serverConfig;
	}

	private volatile SessionIdManager apiClient;
	public SessionIdManager getApiClient() {
		if (apiClient == null) {
			synchronized (SessionIdManager.class) {
				if (apiClient == null) {
					apiClient = new SessionIdManager();
				}
			}
		}
		return apiClient;
	}

	private NavigationHistory screenTracker;
	public NavigationHistory getScreenTracker() {
		// Unlike getServerConfig, no lock guards this first creation.
		if (screenTracker == null) {
			screenTracker = new NavigationHistory();
		}
		return screenTracker;
	}
	private MockResponseStore requestManager;

	private MockResponseStore createRequestManager() {
		return new MockResponseStore();
	}

	public MockResponseStore getRequestManager() {
		if (requestManager == null) {
			requestManager = createRequestManager();
		}
		return requestManager;
	}

	private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
	private GridLayout listLayout = SpaceCatalog.grid2;
	private GridLayout gridLayout = SpaceCatalog.grid2;
	private GridLayout mainLayout = SpaceCatalog.grid2;
	public abstract Toggleable getAssetProvider();

	public abstract boolean isDebugBuild();

	public abstract void setupEnvironment();

	public abstract boolean isFirstLaunch();

	public abstract HistoryManager createConfig();

	public abstract void initStorage();

	public abstract void onAppReady();

	protected void onInitialized() {
	}

	private MobileAnalyticsManagerImpl imageLoader;

	/**
	 * The created manager is kept, and each call returns what its getAnalytics gives at that
	 * moment.
	 */
	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = new MobileAnalyticsManagerImpl();
		}
		return imageLoader.getAnalytics();
	}

	public boolean isProductionHost() {
		// Compares the exact string, so a scheme prefix or a trailing slash on the base URL gives
		// false, and a null base URL throws NullPointerException.
		return getServerConfig().getBaseUrl().equals("api.service.example/api");
	}

	private NetworkClient appState;

	/**
	 * Synchronized, so concurrent first calls share one NetworkClient, and sendRequest routes
	 * through it.
	 */
	public synchronized NetworkClient getAppState() {
		if (appState == null) {
			appState = new NetworkClient();
		}
		return appState;
	}

	private MetadataManager appConfig;

	/**
	 * True when the screen is wider than tall; the Android application answers from its configuration.
	 */
	public boolean isLandscape() {
		return false;
	}

	public MetadataManager getAppConfig() {
		if (appConfig == null) {
			appConfig = new MetadataManager();
		}
		return appConfig;
	}

	public SpaceCatalog getDisplayConfig() {
		// Delegates to the MetadataManager and creates that manager if needed.
		return getAppConfig().getConsents();
	}

	public abstract PreferenceStore getSettingsFor(String prefsName);

	private AnalyticsTracker analyticsTracker;

	public AnalyticsTracker getAnalyticsTracker() {
		if (analyticsTracker == null) {
			analyticsTracker = createAnalyticsTracker();
		}
		return analyticsTracker;
	}

	protected abstract AnalyticsTracker createAnalyticsTracker();

	private LaunchTracker localCache;

	public LaunchTracker getGalleryState() {
		if (localCache == null) {
			localCache = new LaunchTracker();
		}
		return localCache;
	}

	private ImageCache storage;

	public ImageCache getStorage() {
		if (storage == null) {
			storage = createStorage();
		}
		return storage;
	}

	protected abstract ImageCache createStorage();

	private ErrorManager memoryCache = new ErrorManager();

	public ErrorManager getMemoryCache() {
		return memoryCache;
	}

	private MyGalleriesCache resourceHelper;

	public MyGalleriesCache getResourceHelper() {
		if (resourceHelper == null) {
			resourceHelper = new MyGalleriesCache();
		}
		return resourceHelper;
	}

	public static File createTimestampedDir(File dataFolder) {
		File sessionDir = new File(dataFolder, AppSettings.sessionsDirName + File.separator
				+ new Date().toString().replace(" ", "_").replace(":", "_").replace("+", "_"));
		// Also creates the sessions folder; the boolean result of mkdirs is not checked, so the
		// returned File may not exist.
		sessionDir.mkdirs();
		return sessionDir;
	}

	public File getDataDir2() {
		if (dataDir2 == null) {
			// createDataDir is expected to assign dataDir2; if it does not, this method returns
			// null.
			createDataDir();
		}
		return dataDir2;
	}

	protected abstract void initDependencies();

	protected abstract void createDataDir();

	protected void applyProxySettings() {

		// The current FileUtils values act as defaults when the keys are absent, and proxy use
		// defaults to false.
		FileUtils.enabled = getSettings().getBoolean("KEY_USE_PROXY_KEY", false);
		FileUtils.host = getSettings().getStringOrDefault("KEY_PROXY_HOST_KEY", FileUtils.host);
		FileUtils.port = getSettings().getInt("KEY_PROXY_PORT", FileUtils.port);
	}

	public abstract void postToBackground(Runnable runnable);

	public String getSiteId() {
		return getSettings().getStringOrDefault("SITE_ID", null);
	}

	public void setSiteId(String siteId) {
		getSettings().putString("SITE_ID", siteId);
		AppLog.getLogger().log(TAG, "site id set to " + siteId);
	}

	public String getNaturalSiteId() {
		return getSettings().getStringOrDefault("KEY_NATURAL_SITE_ID", null);
	}

	public void setFutureSiteId(String siteId) {
		getSettings().putString("KEY_FUTURE_CONFIGURED_SITE_ID", siteId);
		AppLog.getLogger().log(TAG, "new future site id " + siteId);
	}

	public String getFutureSiteId() {
		return getSettings().getStringOrDefault("KEY_FUTURE_CONFIGURED_SITE_ID", null);
	}

	public void setNaturalSiteId(String siteId) {
		getSettings().putString("KEY_NATURAL_SITE_ID", siteId);
	}

	public PreferenceStore getSettings() {
		if (settings == null) {
			// Looked up once from ServiceLocator and cached in the field for all later settings
			// access.
			settings = ServiceLocator.getInstance().get(PreferenceStore.class);
		}
		return settings;
	}

	public String getCookie() {
		return getSettings().getStringOrDefault("KEY_COOKIE", null);
	}

	public void setCookie(String cookie) {
		getSettings().putString("KEY_COOKIE", cookie);
		AppLog.getLogger().log(TAG, "cookie set");
	}

	public abstract CrashReporter getAnalyticsSink();
	private CartManager requestHandlers;
	private ListenerHolder galleryState;
	private UnreadMessagesCounter userSession;
	private FollowsManager notifications;
	private AdsPreferences favorites;
	private GeoLocation taskManager;

	public CartManager getRequestHandlers() {
		if (requestHandlers == null) {
			requestHandlers = new CartManager();
			// Starts loading the cart on first access; the no-op adapter means nothing here waits
			// for or inspects the result.
			requestHandlers.loadCart(new TaskListenerAdapter());
		}
		return requestHandlers;
	}

	public ListenerHolder getLocalCache() {
		if (galleryState == null) {
			galleryState = new ListenerHolder();
		}
		return galleryState;
	}

	public UnreadMessagesCounter getUserSession() {
		if (userSession == null) {
			userSession = new UnreadMessagesCounter();
			// The unread count is refreshed only if the user is logged in when the counter is
			// first created; a later login does not refresh it here.
			if (getInstance2().getServerConfig().isLoggedIn()) {
				userSession.refreshUnreadCount();
			}
		}
		return userSession;
	}

	public abstract NotificationCounter getNetworkState();

	public FollowsManager getNotifications() {
		if (notifications == null) {
			notifications = new FollowsManager();
		}
		return notifications;
	}

	public ObjectRegistry getPageStack() {
		return pageStack;
	}

	public AdsPreferences getFavorites() {
		if (favorites == null) {
			favorites = new AdsPreferences();
		}
		return favorites;
	}

	private String localeString = Locale.getDefault().toString();
	private UrlDescriptorCache urlDescriptors = new UrlDescriptorCache();
	private PreferenceStore settings;

	public String getLocale() {
		return localeString;
	}

	private DateFormat longDateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
	private DateFormat mediumDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
	private DateFormat shortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());

	public abstract String formatDateTime(long inEpochTime2, boolean withTime);

	public abstract String formatDate(long inEpochTime);

	public void trackEvent(AnalyticsEvent analyticsEvent) {
		getAnalyticsTracker().track(analyticsEvent);
	}

	public abstract void postToMainThread(Runnable runnable);

	public abstract void postDelayed(Runnable runnable, long delay);

	public String getHostOverride() {
		return null;
	}

	public abstract DeferredUploadManager getUploadManager();

	public GeoLocation getTaskManager() {
		return taskManager;
	}

	public boolean wasUpdated() {
		return getSettings().getBoolean("KEY_WAS_UPDATED", false);
	}

	private void checkAppUpdated() {
		// Once the flag is true it is never re-evaluated here. A missing stored version, as on a
		// first install, leaves it false, and this method never writes CONFIG_LAST_VERSION_CODE.
		if (!wasUpdated()) {
			String string = getInstance2().getSettings().getString("CONFIG_LAST_VERSION_CODE");
			if (string != null && !string.equals(getInstance2().getAppId())) {
				AppLog.getLogger().logDebug(TAG, "App wasUpdated flag set TRUE");
				getInstance2().getSettings().putBoolean("KEY_WAS_UPDATED", true);
			}
		}
	}

	public UrlDescriptorCache getUrlDescriptors() {
		return urlDescriptors;
	}

	public abstract EntryList2 getList(String name);

	public <O extends BaseResponse, I extends BaseRequest<O>> RetryingRequestTask<I, O> sendRequest(I request, final TaskListener<I, O> listener) {
		// Delegates queuing and retrying to NetworkClient, which getAppState creates if needed.
		return getAppState().enqueue(request, listener);
	}

	private HistoryManager config;

	public HistoryManager getConfig() {
		if (config == null) {
			config = createConfig();
		}
		return config;
	}

	protected abstract GeometryOperations createScreenSize();

	public abstract String getAppVersion();

	public abstract InputStream openResourceStream();

	public void logMessage(String message) {
	}

	public boolean isRunningTests() {
		return false;
	}

	public InputStream openAsset(String filename) throws IOException {
		return null;
	}

	public void onResumeApp() {
	}

	public abstract void shutdown();

	public synchronized FilterableList getImageCache() {
		return imageCache;
	}

	public void initImageCache() {
		// Replaces any existing list; onCreate calls this once during startup.
		imageCache = new FilterableList();
	}

	/**
	 * ThreadEnforcer.ANY lets events be posted and handled from any thread, not only the main one.
	 */
	private Bus eventBus = new Bus(ThreadEnforcer.ANY);

	public Bus getEventBus() {
		return eventBus;
	}

	public ConsentsManagerInterface getConsentsManager() {
		// Assigned only by subclasses; it stays null until one does.
		return consentsManager;
	}

	private GeometryOperations screenSize;

	public GeometryOperations getScreenSize() {
		if (screenSize == null) {
			// The subclass factory runs on the first call, and its result is cached without a
			// lock.
			screenSize = createScreenSize();
		}
		return screenSize;
	}
}
