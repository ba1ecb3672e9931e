package com.elvozo.sketch;

import com.elvozo.app.analytics.AnalyticsTracker;
import com.elvozo.app.analytics.EventSink;
import com.elvozo.requests.StandInApp;

/**
 * The data layer's test app with an analytics tracker whose sink takes no events, as the app's own
 * tracker does.
 */
public class SketchTestApp extends StandInApp {

    @Override
    protected AnalyticsTracker createAnalyticsTracker() {
        return new AnalyticsTracker(new EventSink<Object>() {
            @Override
            public void send(Object event) {
            }

            @Override
            public boolean accepts(Object event) {
                return false;
            }
        }, null);
    }
}
