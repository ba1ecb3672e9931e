package com.elvozo.rajawalihelper.tracking.sources;

import com.elvozo.rajawalihelper.tracking.orientation.Rotation;

import org.c.g.a.b_2;

/**
 * Used when no sensor tracks the device: the camera keeps the upright identity rotation and no
 * position.
 */
public class FallbackTracker implements TrackedObject {
    private final Rotation rotation = new Rotation();

    @Override
    public Rotation getRotation() {
        return rotation;
    }

    @Override
    public b_2 getPosition() {
        return null;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
