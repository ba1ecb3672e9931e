package com.elvozo.rajawalihelper.tracking.orientation;

/**
 * A rotation quaternion (x, y, z, w) as the trackers report it.
 */
public class Rotation {
    private float x;
    private float y;
    private float z;
    private float w = 1f;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public float getW() {
        return w;
    }

    public void set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
