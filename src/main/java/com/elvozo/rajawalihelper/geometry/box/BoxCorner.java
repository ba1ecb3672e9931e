/*
 * Eight box corners whose ordinals match the array indices BoxCornerUtils reads.
 */
package com.elvozo.rajawalihelper.geometry.box;

public enum BoxCorner {
    BACK_BOTTOM_LEFT,
    FRONT_BOTTOM_LEFT,
    FRONT_BOTTOM_RIGHT,
    BACK_BOTTOM_RIGHT,
    BACK_TOP_LEFT,
    FRONT_TOP_LEFT,
    FRONT_TOP_RIGHT,
    BACK_TOP_RIGHT,
}
