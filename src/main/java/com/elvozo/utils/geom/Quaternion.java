/*
 * Stores a rotation's four components in public mutable fields; each set overload overwrites all
 * four and returns this, so calls can be chained.
 */
package com.elvozo.utils.geom;

/**
 * A rotation as w, x, y, z.
 */
public class Quaternion {
    public double w;
    public double x;
    public double y;
    public double z;

    public Quaternion(double w, double x, double y, double z) {
        set(w, x, y, z);
    }

    public Quaternion set(double w, double x, double y, double z) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public Quaternion set(Quaternion other) {
        return set(other.w, other.x, other.y, other.z);
    }
}
