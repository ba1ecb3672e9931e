/*
 * Process-wide defaults kept in public static mutable fields, so any code can read or change them
 * while the app runs.
 */
package com.elvozo.app;

public class AppSettings {
    public static boolean enableAnalytics = true;
    public static boolean enableLogging = true;
    public static int maxCacheSize = 10;
    public static boolean enableCache = true;
    public static String sessionsDirName = "sessions";
    public static String dumpFileName = "dump.zip";
    public static String appName = "Elvozo";
}
