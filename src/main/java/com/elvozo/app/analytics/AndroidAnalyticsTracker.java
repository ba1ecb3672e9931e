/*
 * AnalyticsTracker for Android that always takes a BackgroundAwareAnalyticsEnricher as its
 * listener and passes attach and detach of a Context on to its ContextEventSink.
 */
package com.elvozo.app.analytics;

import android.content.Context;

import com.elvozo.app.BackgroundAwareAnalyticsEnricher;

public class AndroidAnalyticsTracker extends AnalyticsTracker {

    public AndroidAnalyticsTracker(ContextEventSink sink) {
        super(sink, new BackgroundAwareAnalyticsEnricher());
    }

    public void attachContext(Context context) {
        ((ContextEventSink) sink).attach(context);
    }

    public void detachContext(Context context) {
        ((ContextEventSink)sink).detach(context);
    }
}
