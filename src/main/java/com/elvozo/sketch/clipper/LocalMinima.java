/*
 * Pairs one Segment reference with an integer index and holds data only.
 */
package com.elvozo.sketch.clipper;

public class LocalMinima {
    public Segment polygon;
    public int index;
}
