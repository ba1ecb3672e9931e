/* Stand-in for ARCore's com.google.ar.core.PointCloud: feature points (x, y, z, confidence per point). */
package com.google.ar.core;

import java.nio.FloatBuffer;

public class PointCloud {
    private FloatBuffer points;

    PointCloud(float[] points) { this.points = FloatBuffer.wrap(points); }

    public FloatBuffer getPoints() {
        if (points == null) throw new IllegalStateException("PointCloud released");
        return points;
    }

    public void release() { points = null; }
}
