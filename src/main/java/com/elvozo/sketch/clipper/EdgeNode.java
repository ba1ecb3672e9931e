/*
 * Mutable node holding an edge index and a join point, linked both ways to neighbouring nodes.
 */
package com.elvozo.sketch.clipper;

import com.elvozo.utils.geom.IntPoint;

public class EdgeNode {
    public int edgeIndex;
    public IntPoint edgeJoin;
    public EdgeNode prevEdge;
    public EdgeNode nextEdge;
}
