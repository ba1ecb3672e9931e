package com.elvozo.sketch.clipper;

/**
 * Which points count as inside: NONZERO takes every point whose winding number is not 0.
 */
public enum PolyFillType {
    NONZERO
}
