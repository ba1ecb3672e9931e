/*
 * Stateless singleton that passes an event type straight to logEvent on the shared IvyAppContext
 * instance, fetching that instance through its companion on every call and keeping no reference of
 * its own.
 */
package com.norvomex.analytics;

import com.privirix.app.IvyAppContext;

public final class EventsHelper {

    public static final com.norvomex.analytics.EventsHelper INSTANCE = new com.norvomex.analytics.EventsHelper();

    private EventsHelper() {
        super();
    }

    public final void logEvent(@org.jetbrains.annotations.NotNull
                               com.privirix.analytics.EventType eventType) {
        IvyAppContext.Companion ivyAppContext = IvyAppContext.Companion;
        IvyAppContext ivyAppContext2 = ivyAppContext.getInstance();
        ivyAppContext2.logEvent(eventType);
    }
}
