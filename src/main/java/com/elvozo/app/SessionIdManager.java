package com.elvozo.app;

import java.util.UUID;

/**
 * The analytics session: a new id each time the app comes back to the foreground (refresh), and the
 * screen the session came from.
 */
public class SessionIdManager {

    private String sessionId = UUID.randomUUID().toString();
    private String referrer;

    public synchronized void refresh() {
        referrer = BaseElvozoApplication.getInstance2().getScreenTracker().getCurrent();
        sessionId = UUID.randomUUID().toString();
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized String getReferrer() {
        return referrer;
    }
}
