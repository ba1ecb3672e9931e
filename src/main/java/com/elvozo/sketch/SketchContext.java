package com.elvozo.sketch;

/**
 * Labels logged by the sketch's 3D points.
 */
public final class SketchContext {

    public static final SketchContext instance = new SketchContext();

    private SketchContext() {
    }

    public String getTrackingLabel() {
        return "sketch_point_dropped";
    }
}
