// Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android, not served).
package com.crashlytics.android;

/**
 * Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android:crashlytics, not served here): the
 * Kit the app starts through Fabric, and its static calls. Nothing is reported or kept.
 */
public class Crashlytics {

    public static void setString(String key, String value) {
    }

    public static void log(String message) {
    }

    public static void log(int priority, String tag, String message) {
    }

    public static void logException(Throwable throwable) {
    }
}
