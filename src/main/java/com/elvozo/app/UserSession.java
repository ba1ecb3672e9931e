package com.elvozo.app;

import com.elvozo.domain.User;
import com.elvozo.utils.Callback;
import com.elvozo.utils.PreferenceStore;
import com.elvozo.utils.ServiceLocator;
import com.elvozo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The API server this app talks to and the signed-in user's session. The API host is a setting
 * (preference "KEY_SERVER", e.g. "127.0.0.1:8443/api"); getApiHost, getHost, getBaseUrl and
 * getApiBase all read it. The session (user name and tokens) is kept in the preferences and read
 * back by loadSession.
 */
public class UserSession {

    public static final String KEY_SERVER = "KEY_SERVER";
    /**
     * Where the API is when no server was set: the system property elvozo.api.host, else this
     * machine.
     */
    public static final String DEFAULT_API_HOST = "127.0.0.1/api";
    static final String KEY_USER_NAME = "KEY_SESSION_USER_NAME";
    static final String KEY_AUTH_TOKEN = "KEY_SESSION_AUTH_TOKEN";
    static final String KEY_SSL_TOKEN = "KEY_SESSION_SSL_TOKEN";
    static final String KEY_VISITOR_TOKEN = "KEY_SESSION_VISITOR_TOKEN";

    private String userName;
    private String authToken;
    private String sslToken;
    private String visitorToken;
    private String deviceType;
    private String advertisingId;
    private User user;
    private final List<Callback> listeners = new ArrayList<Callback>();

    private PreferenceStore prefs() {
        return ServiceLocator.getInstance().get(PreferenceStore.class);
    }

    public String getApiHost() {
        return prefs().getStringOrDefault(KEY_SERVER, System.getProperty("elvozo.api.host", DEFAULT_API_HOST));
    }

    public String getHost() {
        return getApiHost();
    }

    public String getBaseUrl() {
        return getApiHost();
    }

    public String getApiBase() {
        return getApiHost();
    }

    /**
     * The server's short name ("service" for api.service.example/api), used to keep each server's
     * files apart.
     */
    public String getName() {
        String host = getApiHost();
        int slash = host.indexOf('/');
        if (slash >= 0) {
            host = host.substring(0, slash);
        }
        if (host.startsWith("api.")) {
            host = host.substring(4);
        }
        int dot = host.indexOf('.');
        return (dot > 0 ? host.substring(0, dot) : host).replace(':', '_');
    }

    public synchronized void loadSession() {
        userName = prefs().getStringOrDefault(KEY_USER_NAME, null);
        authToken = prefs().getStringOrDefault(KEY_AUTH_TOKEN, null);
        sslToken = prefs().getStringOrDefault(KEY_SSL_TOKEN, null);
        visitorToken = prefs().getStringOrDefault(KEY_VISITOR_TOKEN, null);
        // Its callers read the user without a null check: signed out, it is a user with no name.
        user = new User();
        user.UserName = userName;
        notifyListeners();
    }

    public void load() {
        loadSession();
    }

    public boolean isLoggedIn() {
        return StringUtils.notEmpty(userName) && StringUtils.notEmpty(authToken);
    }

    public boolean isSignedIn() {
        return isLoggedIn();
    }

    public boolean isEnabled() {
        return isLoggedIn();
    }

    public boolean isCurrentUser(User other) {
        return other != null && userName != null && userName.equals(other.UserName);
    }

    public User getUser() {
        return user;
    }

    public User getCurrentUser() {
        return user;
    }

    public UserSession getSession() {
        return this;
    }

    /**
     * The site the app is set to (setting SITE_ID) among the sites the server metadata lists;
     * null before the metadata is loaded.
     */
    public com.elvozo.domain.Site getSiteInfo() {
        BaseElvozoApplication app = BaseElvozoApplication.getInstance2();
        if (app.getAppConfig().getMetadata() == null) {
            return null;
        }
        return app.getDisplayConfig().getSites().getById(app.getSiteId());
    }

    public String getUserName() {
        return userName;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getSslToken() {
        return sslToken;
    }

    public String getVisitorToken() {
        return visitorToken;
    }

    public void setVisitorToken(String visitorToken) {
        this.visitorToken = visitorToken;
        prefs().putString(KEY_VISITOR_TOKEN, visitorToken);
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getIdfa() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getAppName() {
        return "elvozo";
    }

    public String getClientId() {
        return BaseElvozoApplication.getInstance2().getUniqueId();
    }

    public String getApiVersion() {
        return "1";
    }

    public String getFormat() {
        return "json";
    }

    public String getAppAgent() {
        return "android;" + BaseElvozoApplication.getInstance2().getAppVersion();
    }

    public synchronized void addListener(Callback listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Callback listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (Callback listener : new ArrayList<Callback>(listeners)) {
            listener.run();
        }
    }
}
