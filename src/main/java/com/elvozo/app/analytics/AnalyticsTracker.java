/*
 * Sends analytics events through one path. track passes each event to the optional listener,
 * stamps it with the corrected clock time, logs it when console logging is on, and forwards it to
 * the sink only if the sink accepts it. markActivity and isIdle share lastActivityTime, and the
 * tracker counts as idle once more than 30 seconds have passed since the last mark.
 */
package com.elvozo.app.analytics;

import com.elvozo.utils.AppLog;
import com.elvozo.utils.Clock;
import com.elvozo.utils.PreferenceStore;
import com.elvozo.utils.ServiceLocator;

public class AnalyticsTracker {

    public static final String TAG = AnalyticsEvent.class.getSimpleName();

    /**
     * Static, so every new tracker overwrites it from the preference for all instances.
     */
    public static boolean logToConsole = false;
    protected EventSink sink;
    private EventListener listener;
    private long lastActivityTime;

    public AnalyticsTracker(EventSink sink, EventListener listener) {
        this.sink = sink;
        this.listener = listener;

        logToConsole = ServiceLocator.getInstance().get(PreferenceStore.class).getBoolean("SHOW_ANALYTICS_EVENTS_IN_LOGCAT", false);
    }

    public void track(AnalyticsEvent event) {
        if (event == null) {
            AppLog.getLogger().logException(new NullPointerException("event"));
            return;
        }
        if (listener != null) {
            // The listener runs before TimeStamp is set, so it sees the event without the new
            // time.
            listener.onEvent(event);
        }
        event.TimeStamp = Clock.correctedTime();
        if (logToConsole && !"Timing".equals(event.EventType)) {
            AppLog.getLogger().d(TAG, event.toJson());
        }
        if (sink.accepts(event)) {
            sink.send(event);
        }
    }

    public void markActivity() {
        lastActivityTime = Clock.correctedTime();
    }

    public boolean isIdle(){
        // Before any markActivity, lastActivityTime is 0, so this is true whenever the corrected
        // time exceeds 30000.
        return Clock.correctedTime() - lastActivityTime > 30_000;
    }
}
