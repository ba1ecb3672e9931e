package com.elvozo.rajawalihelper.tracking.sources;

/**
 * A tracked object backed by device hardware, which may be missing.
 */
public interface Tracker extends TrackedObject {
    boolean isAvailable();
}
