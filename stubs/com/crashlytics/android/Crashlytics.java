// Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android, not served).
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android:crashlytics, not served here): the
 * Kit the app starts through Fabric, and its static calls. Nothing is reported anywhere; custom keys,
 * log lines and exceptions are kept in memory so the app's own code can be seen to set them.
 */
public class Crashlytics {

    private static final Map<String, String> keys = Collections.synchronizedMap(new HashMap<String, String>());
    private static final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

    public static void setString(String key, String value) {
        keys.put(key, value);
    }

    public static void log(String message) {
        lines.add(message);
    }

    public static void log(int priority, String tag, String message) {
        lines.add(tag + ": " + message);
    }

    public static void logException(Throwable throwable) {
        lines.add(String.valueOf(throwable));
    }
}
