package com.elvozo.sketch.clipper;

/**
 * The boolean operation Clipper.execute runs on the added polygons.
 */
public enum ClipType {
    UNION
}
