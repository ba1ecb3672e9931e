/*
 * Labels a Segment, through its polyType field, as subject or clip.
 */
package com.elvozo.sketch.clipper;

public enum PolyType {
    ptSubject, ptClip
}
