/*
 * Maintains the app's server metadata. init submits a background task that promotes a pending
 * "future" metadata file to the current name, loads the current file (or the built-in resource if
 * the file can't be parsed), then enqueues a download aimed at that same file. getMetadata and
 * getConsents call safeAwait on that task before returning state. Each accepted response replaces
 * the current one, re-applies A/B test variants and invalidates the consents cache. Listeners are
 * notified when the site id, consents locale or wizard flag changes. Network responses also update
 * site id settings, the clock offset and the cart setting, and notify the weakly held listeners.
 */
package com.elvozo.app;

import com.elvozo.abtesting.ABTestManager;
import com.elvozo.domain.ABTest;
import com.elvozo.domain.Ack;
import com.elvozo.domain.AndroidSettings;
import com.elvozo.domain.YesNo;
import com.elvozo.requests.GetMetadataRequest;
import com.elvozo.requests.GetMetadataResponse;
import com.elvozo.tasks.BackgroundTask;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Clock;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.Listener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MetadataManager {

    public static String TAG = "ae";

    /**
     * Runs create() whenever init submits it. Getters wait on it through safeAwait so they return
     * state set by the load.
     */
    private BackgroundTask safeLoader = new BackgroundTask(new Runnable() {

        @Override
        public void run() {
            create();
        }
    });
    private GetMetadataResponse metadataResponse;
    /**
     * Its cache is invalidated each time setMetadata accepts a response.
     */
    private SpaceCatalog consents = new SpaceCatalog();
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Held weakly and told only about metadata that came from the network. Cleared references are
     * skipped.
     */
    private List<WeakReference<Listener>> weakListeners = new ArrayList<WeakReference<Listener>>();

    public void init() {
        String futureSiteId = BaseElvozoApplication.getInstance2().getFutureSiteId();
        // The pending site id is applied only if the future file already exists, so the id changes
        // together with the file that create() will promote.
        if (futureSiteId != null && getFutureMetadataFile().exists()) {
            BaseElvozoApplication.getInstance2().setSiteId(futureSiteId);
            AnalyticsTracker.logSiteIdChanged2(futureSiteId);

        }
        BaseElvozoApplication.getInstance2().getAppComponent().runTask(safeLoader);
    }

    private void create() {
        AppLog.getLogger().info(TAG, "MetadataManager creating");
        // Promotion comes before loading so loadMetadata reads the former future file under the
        // current name. Clearing the future id stops the next start from repeating it.
        if (BaseElvozoApplication.getInstance2().getFutureSiteId() != null) {
            moveFutureToCurrent();
            BaseElvozoApplication.getInstance2().setFutureSiteId(null);
        }
        loadMetadata();
        downloadMetadata();
        AppLog.getLogger().info(TAG, "MetadataManager created");
    }

    public void loadMetadata() {
        File file = getMetadataFile();
        AppLog.getLogger().info(TAG, "reading from " + file);
        GetMetadataResponse response = parseMetadata(openMetadataFile());
        if (response == null) {
            // File is not readable, try the built-in metadata;
            // Delete the file if exists
            if (file != null && file.exists()) {
                file.delete();
            }
            AppLog.getLogger().info(TAG, "rereading from builtin");
            response = parseMetadata(BaseElvozoApplication.getInstance2().openResourceStream());
        }

        if (response == null) {
            AppLog.getLogger().error(TAG, "Could not load metadata!");
        }
        // setMetadata ignores null, so if both sources fail, the earlier metadata (null on first
        // load) stays in place.
        setMetadata(false, response);
    }

    protected void setMetadata(boolean fromNetwork, GetMetadataResponse response) {
        if (response == null) {
            AppLog.getLogger().warn(TAG, "The response of GetMetadataResponse is null. This is unlikely to happen");
            return;
        }
        // Old values are captured before replacement to detect changes below. On the first load
        // they are null, so only the wizard flag comparison can notify.
        String oldSiteId = metadataResponse != null ? metadataResponse.SiteId : null;
        String oldConsentsLocale = metadataResponse != null ? metadataResponse.DefaultConsentsLocale : null;
        boolean wasPMWizardEnabled = isPMWizardEnabled();
        metadataResponse = response;
        AppLog.getLogger().info(TAG, "\tLoaded site id " + metadataResponse.SiteId);
        if (fromNetwork) {
            // The natural site id is set only when neither a natural nor a current site id exists
            // yet.
            if (BaseElvozoApplication.getInstance2().getNaturalSiteId() == null && BaseElvozoApplication.getInstance2().getSiteId() == null) {
                BaseElvozoApplication.getInstance2().setNaturalSiteId(metadataResponse.SiteId);
            }
            BaseElvozoApplication.getInstance2().setSiteId(metadataResponse.SiteId);
            // Timestamp is compared in seconds: with local time 1000 s and server 990 s the
            // difference is 10, stored as an offset of 10000 ms.
            long timeDiff = Clock.now() / 1000L - response.Timestamp;
            AppLog.getLogger().info(TAG, "time dif " + timeDiff);

            Clock.setOffset(timeDiff * 1000L);

            BaseElvozoApplication.getInstance2().getAnalyticsSink().setSiteId(metadataResponse.SiteId);

            // Without an explicit ShowCart flag, the cart is shown only when the site id is "101".
            BaseElvozoApplication.getInstance2().getSettings().putBoolean("SHOW_CART",
                    metadataResponse.ShowCart == null ? "101".equals(metadataResponse.SiteId) : metadataResponse.ShowCart.booleanValue());
        }
        applyAbTests(metadataResponse);
        consents.invalidateCache();
        // The three checks are independent, so one update can notify the same listeners up to
        // three times.
        if (oldSiteId != null && !metadataResponse.SiteId.equals(oldSiteId)) {
            AnalyticsTracker.logSiteIdChanged(metadataResponse.SiteId);
            notifyListeners();
        }
        if (oldConsentsLocale != null && !oldConsentsLocale.equals(metadataResponse.DefaultConsentsLocale)) {
            notifyListeners();
        }
        if (wasPMWizardEnabled != isPMWizardEnabled()) {
            notifyListeners();
        }
        if (fromNetwork) {
            notifyWeakListeners();
        }
    }

    private static void applyAbTests(GetMetadataResponse response) {
        // Clearing first means tests left out of the new metadata no longer keep an earlier
        // variant. Each listed test then passes its a() and b() to setActiveVariant.
        ABTestManager.getAbTestManager().clearExternalTestConfiguration();

        AndroidSettings androidSettings = response.AndroidSettings;

        if (androidSettings != null && androidSettings.ABTests != null) {
            for (ABTest test : androidSettings.ABTests) {
                ABTestManager.getAbTestManager().setActiveVariant(test.a(), test.b(), null);
            }
        }
    }

    /**
     * Returns null for a null stream, a parse error, or an ackStatus other than Success. A null
     * result from fromJson fails on md.ackStatus and is caught the same way. A non-null stream is
     * closed in every case.
     */
    private GetMetadataResponse parseMetadata(InputStream is) {
        if (is == null) {
            return null;
        }
        AppLog.getLogger().debug(TAG, "loading metadata");
        GetMetadataResponse md = null;
        Ack ack;
        try {

            AppLog.getLogger().debug(TAG, "Created new Persister");
            md = JsonUtils.gson().fromJson(new InputStreamReader(is), GetMetadataResponse.class);
            AppLog.getLogger().debug(TAG, "loading metadata done");
            ack = md.ackStatus;
        } catch (Throwable e) {
            AppLog.getLogger().logException(TAG, e);
            return null;
        } finally {
            try {
                is.close();
            } catch (Exception e1) {
                AppLog.getLogger().logException(TAG, e1);
            }
        }
        if (ack == Ack.Success) {
            return md;
        }
        return null;
    }

    public void downloadMetadata() {
        AppLog.getLogger().info(TAG, "fetchMetadata");
        GetMetadataRequest atb = createMetadataRequest();
        File f = getMetadataFile();
        // Creates the metadata directory before passing the current file to enqueueToFile. Only
        // responses with a Success ack are applied, as network metadata.
        f.getParentFile().mkdirs();
        BaseElvozoApplication.getInstance2().getAppState().enqueueToFile(atb, f, new TaskListenerAdapter<GetMetadataRequest, GetMetadataResponse>() {
            @Override
            public void onError(Task<GetMetadataRequest, GetMetadataResponse> task) {
                super.onError(task);
                AppLog.getLogger().error(TAG, "Count not download metadata from " + task.getInput().toString());
            }

            @Override
            public void onDone(Task<GetMetadataRequest, GetMetadataResponse> task) {
                super.onDone(task);
                if (task.get().ackStatus == Ack.Success) {
                    AppLog.getLogger().info(TAG, "downloaded new metadata");
                    setMetadata(true, task.get());
                } else {
                    AppLog.getLogger().error("MetadataManager", "failed to retrieve metadata");
                }
            }
        });
    }

    public GetMetadataRequest createMetadataRequest() {
        GetMetadataRequest result = new GetMetadataRequest();
        result.getProductCategory = YesNo.Yes;
        result.testCases = ABTestManager.getAbTestManager().getTestNames();
        result.first = BaseElvozoApplication.getInstance2().getGalleryState().getFirst();
        result.update = BaseElvozoApplication.getInstance2().getGalleryState().getUpdate();
        result.getCountryStateList = YesNo.Yes;
        return result;
    }

    private File getMetadataFile() {
        File dir = getMetadataDir();
        // The name is prefixed with the server config name, so each server config keeps its own
        // cached file. The future file has one fixed name.
        return new File(dir, BaseElvozoApplication.getInstance2().getServerConfig().getName() + "_metadata.json");
    }

    public File getFutureMetadataFile() {
        File dir = getMetadataDir();
        return new File(dir, "future_metadata.json");
    }

    private File getMetadataDir() {
        return new File(BaseElvozoApplication.getInstance2().getDataDir2(), "metadata");
    }

    /**
     * A missing file is logged and reported as null, which makes loadMetadata fall back to the
     * built-in stream.
     */
    private InputStream openMetadataFile() {
        try {
            if (getMetadataFile() == null) {
                return null;
            }
            return new FileInputStream(getMetadataFile());
        } catch (FileNotFoundException e) {
            AppLog.getLogger().error(TAG, "openMetadataFile: " + e.getMessage());
            return null;
        }
    }

    public GetMetadataResponse getMetadata() {
        safeLoader.safeAwait();
        return metadataResponse;
    }

    public SpaceCatalog getConsents() {
        safeLoader.safeAwait();
        return consents;
    }

    protected void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onEvent();
        }
    }

    protected void notifyWeakListeners() {
        for (WeakReference<Listener> listener : weakListeners) {
            if (listener != null && listener.get() != null) {
                listener.get().onEvent();
            }
        }
    }

    private void moveFutureToCurrent() {
        // Replaces the current file with the future one. Without a future file, nothing changes.
        File future = getFutureMetadataFile();
        if (future.exists()) {
            File futureFile = getMetadataFile();
            if (futureFile.exists()) {
                futureFile.delete();
            }
            future.renameTo(getMetadataFile());
        }
    }

    public boolean isPMWizardEnabled(){
        // False until some metadata has been accepted.
        if (metadataResponse == null) {
            return  false;
        }
        return metadataResponse.isPMWizardEnabled;
    }
}
