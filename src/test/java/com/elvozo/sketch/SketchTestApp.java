package com.elvozo.sketch;

import com.elvozo.app.analytics.AnalyticsTracker;
import com.elvozo.app.analytics.EventSink;
import com.elvozo.app.utils.TransformHelper;
import com.elvozo.requests.StandInApp;
import com.elvozo.utils.geom.GeometryOperations;

import org.robolectric.RuntimeEnvironment;

/**
 * The data layer's test app with the app's screen geometry helper and an analytics tracker whose
 * sink takes no events, as the app's own tracker does.
 */
public class SketchTestApp extends StandInApp {

    @Override
    protected GeometryOperations createScreenSize() {
        return new TransformHelper(RuntimeEnvironment.getApplication());
    }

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
