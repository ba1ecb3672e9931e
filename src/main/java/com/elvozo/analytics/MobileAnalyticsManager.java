package com.elvozo.analytics;

import com.elvozo.mobile.analytics.MobileAnalyticsEvent;

/**
 * What the mobile analytics library needs from the app: where to log events, and the context each
 * event carries.
 */
public interface MobileAnalyticsManager {

    void log(MobileAnalyticsEvent e);

    String getCurrentScreen();

    String getCurrentTab();

    String getSessionId();

    String getReferrer();

    boolean isSignedIn();

    int getTimestamp();

    UrlDescriptorType getCurrentUrlDescriptor();
}
