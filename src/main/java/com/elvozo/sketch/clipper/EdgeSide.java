/*
 * Two constants for left and right; Segment stores one in its side field.
 */
package com.elvozo.sketch.clipper;

public enum EdgeSide {
    esLeft, esRight
}
