package com.elvozo.rajawalihelper.tracking.sources;

import com.elvozo.rajawalihelper.tracking.orientation.Rotation;

import org.c.g.a.b_2;

/**
 * A source of the device's rotation and, when it knows it, position.
 */
public interface TrackedObject {
    /** The latest rotation, or null before the first reading. */
    Rotation getRotation();

    /** The latest position, or null when the source has none. */
    b_2 getPosition();

    void start();

    void stop();
}
