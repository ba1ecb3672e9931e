/* Stand-in for ARCore's com.google.ar.core.Anchor: a fixed pose the session tracks until detached. */
package com.google.ar.core;

public class Anchor {
    private final Session session;
    private final Pose pose;
    private TrackingState state = TrackingState.TRACKING;

    Anchor(Session session, Pose pose) {
        this.session = session;
        this.pose = pose;
    }

    public Pose getPose() { return pose; }

    public TrackingState getTrackingState() { return state; }

    public void detach() {
        state = TrackingState.STOPPED;
        session.removeAnchor(this);
    }
}
