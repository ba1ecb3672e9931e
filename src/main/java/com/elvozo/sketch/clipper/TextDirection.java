/*
 * Two constants for right-to-left and left-to-right direction, with no behaviour.
 */
package com.elvozo.sketch.clipper;

public enum TextDirection {dRightToLeft, dLeftToRight}
