/* Stand-in for ARCore's com.google.ar.core.Anchor: a fixed pose the session tracks until detached. */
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
