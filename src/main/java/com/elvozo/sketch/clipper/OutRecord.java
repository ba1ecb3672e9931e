/*
 * Output record with an index, an open flag, a link to a previous record, first and last EdgeNode,
 * and bounds.
 */
package com.elvozo.sketch.clipper;

import com.elvozo.utils.geom.IntRect;

public class OutRecord {
    public int recordIndex;
    public boolean isOpen;
    public OutRecord prevRecord;
    public EdgeNode firstEdge;
    public EdgeNode lastEdge;
    public IntRect bounds;
}
