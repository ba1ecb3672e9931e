/*
 * Implements CrashReporter by storing each value as a Crashlytics custom string, under the keys
 * "ABTests" and "siteId".
 */
package com.elvozo.app.analytics;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsReporter implements CrashReporter {
    @Override
    public void setAbTests(String abTests) {
        Crashlytics.setString("ABTests", abTests);
    }

    @Override
    public void setSiteId(String siteId) {
        Crashlytics.setString("siteId", siteId);
    }
}
