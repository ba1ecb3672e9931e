/* Stand-in for ARCore's com.google.ar.core.Pose: a translation (metres) and a rotation quaternion (x, y, z, w). */
package com.google.ar.core;

/**
 * Unlike ARCore's Pose, this stub has no compose, inverse or point-transform methods.
 */
public class Pose {
    private final float[] t = new float[3];
    private final float[] q = new float[4];

    public Pose(float[] translation, float[] rotation) {
        System.arraycopy(translation, 0, t, 0, 3);
        System.arraycopy(rotation, 0, q, 0, 4);
    }

    public float tx() { return t[0]; }

    public float ty() { return t[1]; }

    public float tz() { return t[2]; }

    public float qx() { return q[0]; }

    public float qy() { return q[1]; }

    public float qz() { return q[2]; }

    public float qw() { return q[3]; }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "t:[x:%.3f, y:%.3f, z:%.3f], q:[x:%.2f, y:%.2f, z:%.2f, w:%.2f]", t[0], t[1], t[2], q[0], q[1], q[2], q[3]);
    }
}
