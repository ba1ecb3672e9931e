/*
 * Singly linked record holding two Segment references and a point, chained through next.
 */
package com.elvozo.sketch.clipper;

import com.elvozo.utils.geom.IntPoint;

public class JoinRecord {
    public Segment segmentStart;
    public IntPoint joinType;
    public Segment segmentEnd;
    public JoinRecord next;
}
