/*
 * Holds a mutable integer vertex whose equals and hashCode compare both coordinates, letting
 * Clipper key maps by point.
 */
package com.elvozo.sketch.clipper;

/**
 * A polygon vertex in the clipper's integer coordinates.
 */
public class IntPoint {
    public long x;
    public long y;

    public IntPoint(long x, long y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntPoint)) {
            return false;
        }
        IntPoint other = (IntPoint) o;
        return other.x == x && other.y == y;
    }

    @Override
    public int hashCode() {
        // Changing x or y of a point stored as a map key loses it.
        return (int) (x * 31 + y);
    }

    @Override
    public String toString() {
        return x + "," + y;
    }
}
