/*
 * Mutable segment record holding three long coordinate pairs, slope, deltas and winding data; its
 * separate prev/next link pairs let one segment sit in several linked lists at once.
 */
package com.elvozo.sketch.clipper;

public class Segment {
    public long x1, y1, x2, y2, x3, y3;

    public double slope;

    public long deltaX, deltaY;

    public PolyType polyType;
    public EdgeSide side;
    public int windCount;
    public int windDelta;

    public int outIndex;
    public int localIndex;

    public Segment prevSegment;
    public Segment nextSegment;
    public Segment prevInSort;
    public Segment nextInSort;
    public Segment prevInAel;
    public Segment nextInAel;
    public Segment nextInLml;
}
