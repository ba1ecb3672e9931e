/*
 * Sets the A/B test string and the site id recorded with crash reports.
 */
package com.elvozo.app.analytics;

public interface CrashReporter {
    void setAbTests(String abTests);
    void setSiteId(String siteId);
}
