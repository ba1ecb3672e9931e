/* Stand-in for ARCore's com.google.ar.core.Frame: one camera update of the stand-in session. */
package com.google.ar.core;

public class Frame {
    private final Camera camera;
    private final float[] points;

    Frame(Camera camera, float[] points) {
        this.camera = camera;
        this.points = points;
    }

    public Camera getCamera() { return camera; }

    public PointCloud acquirePointCloud() { return new PointCloud(points.clone()); }
}
