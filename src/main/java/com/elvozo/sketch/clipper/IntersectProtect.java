/*
 * Four constants covering no protection, left only, right only, or both sides.
 */
package com.elvozo.sketch.clipper;

public enum IntersectProtect {
    ipNone, ipLeft, ipRight, ipBoth
}
