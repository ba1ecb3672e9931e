package com.elvozo.app;

import com.elvozo.utils.PreferenceStore;

/**
 * Tells whether this is the app's first launch on the device and whether the app was updated since
 * the last launch. The version seen is remembered at construction, once per process.
 */
public class LaunchTracker {

    static final String KEY_LAUNCH_VERSION = "KEY_LAUNCH_TRACKER_VERSION";

    private final boolean first;
    private final boolean update;

    public LaunchTracker() {
        BaseElvozoApplication app = BaseElvozoApplication.getInstance2();
        PreferenceStore prefs = app.getSettings();
        String last = prefs.getStringOrDefault(KEY_LAUNCH_VERSION, null);
        String current = app.getAppId();
        first = last == null;
        update = last != null && !last.equals(current);
        prefs.putString(KEY_LAUNCH_VERSION, current);
    }

    public Boolean getFirst() {
        return first;
    }

    public Boolean getUpdate() {
        return update;
    }

    public boolean getPrimaryFlag() {
        return first;
    }

    public boolean getSecondaryFlag() {
        return update;
    }

    public boolean isUpdated() {
        return update;
    }
}
