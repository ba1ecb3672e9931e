package com.elvozo.analytics;

import com.elvozo.mobile.analytics.MobileAnalyticsEvent;

/**
 * The mobile analytics library's entry point (MobileAnalytics in its Kotlin metadata): each call
 * becomes one MobileAnalyticsEvent, filled with the app's current context and logged through the
 * manager.
 */
public class ImageLoader {

    private final MobileAnalyticsManager manager;
    private String navigationSource;

    public ImageLoader(MobileAnalyticsManager manager) {
        this.manager = manager;
    }

    private MobileAnalyticsEvent event(String type) {
        MobileAnalyticsEvent e = new MobileAnalyticsEvent();
        e.EventType = type;
        e.Screen = manager.getCurrentScreen();
        e.Tab = manager.getCurrentTab();
        e.SessionId = manager.getSessionId();
        e.SignedIn = manager.isSignedIn();
        e.Context = navigationSource;
        return e;
    }

    private void log(MobileAnalyticsEvent e) {
        manager.log(e);
    }

    public void onAppBackground(String clientId, boolean first, boolean update) {
        MobileAnalyticsEvent e = event("AppBackground");
        e.UserName = clientId;
        e.First = first;
        e.Update = update;
        e.IsBackgroundEvent = true;
        log(e);
    }

    public void onAppForeground(String clientId, boolean first, boolean update, float fontScale, Object referringParams) {
        MobileAnalyticsEvent e = event("AppForeground");
        e.UserName = clientId;
        e.First = first;
        e.Update = update;
        e.FontRatio = fontScale;
        e.IsBackgroundEvent = false;
        log(e);
    }

    public void setNavigationSource(String source) {
        navigationSource = source;
    }

    public void onCartOpened() {
        log(event("CartOpened"));
    }

    /** Add to cart tapped in the tile measurement dialog. */
    public void clearCache() {
        log(event("AddToCart"));
    }

    public void onInteractionStart() {
        log(event("InteractionStart"));
    }

    public void onInteractionEnd() {
        log(event("InteractionEnd"));
    }

    public void onPointAttached() {
        log(event("PointAttached"));
    }

    public void onSpaceChanged() {
        log(event("SpaceChanged"));
    }

    public void recordLoadTime(Integer millis) {
        MobileAnalyticsEvent e = event("LoadTime");
        e.DurationMillis = millis;
        log(e);
    }

    public void trackMeasureStart() {
        log(event("MeasureStart"));
    }

    public void trackMeasureDone(int step, int millis) {
        MobileAnalyticsEvent e = event("MeasureDone");
        e.PositionId = step;
        e.DurationMillis = millis;
        log(e);
    }

    public void trackPlacement(Object placement, int millis) {
        MobileAnalyticsEvent e = event("Placement");
        e.DurationMillis = millis;
        log(e);
    }
}
