/*
 * Receives each event tracked by AnalyticsTracker, before it is timestamped and sent.
 */
package com.elvozo.app.analytics;

public interface EventListener {
    void onEvent(AnalyticsEvent event);
}
