/*
 * Pair of integer points, each created up front and publicly replaceable.
 */
package com.elvozo.utils.geom;

public class TwoPoints {
    public IntPoint first = new IntPoint();
    public IntPoint second = new IntPoint();
}
