/*
 * Names the six faces of a box, in a fixed order.
 */
package com.elvozo.rajawalihelper.geometry.box;

public enum BoxFace {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT,
    FRONT,
    BACK,
}
