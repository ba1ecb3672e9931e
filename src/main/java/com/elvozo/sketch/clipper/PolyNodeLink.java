/*
 * Singly linked entry holding a long stamp and two Segment references.
 */
package com.elvozo.sketch.clipper;

public class PolyNodeLink {
    public long stamp;
    public Segment first;
    public Segment second;
    public PolyNodeLink nextLink;
}
