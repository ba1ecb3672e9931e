/* Stand-in for ARCore's com.google.ar.core.Anchor: kept by the session until detached. */
package com.google.ar.core;

public class Anchor {
    private final Session session;

    Anchor(Session session) {
        this.session = session;
    }

    public void detach() {
        session.removeAnchor(this);
    }
}
