/*
 * Represents one quadrilateral face. setCorners stores four corner references, passes the first
 * three to the superclass, derives pickProjector and rebuilds the edges from the stored corners.
 * center and cornerArray are lazy caches that setCorners clears, so they follow the new corners. A
 * face made with the no-argument constructor has no edges until setCorners runs.
 */
package com.elvozo.rajawalihelper.frustum;

import com.elvozo.rajawalihelper.RenderTransform;
import com.elvozo.rajawalihelper.math.SegmentDistance;

import org.c.g.e_2;

public class FrustumFace extends SegmentDistance {

    private org.c.g.a.b_2 corner0;
    private org.c.g.a.b_2 corner1;
    private org.c.g.a.b_2 corner2;
    private org.c.g.a.b_2 corner3;
    private org.c.g.a.b_2 center;
    private e_2 pickProjector;
    private FrustumEdge edgeAB;
    private FrustumEdge edgeDC;
    private FrustumEdge edgeBC;
    private FrustumEdge edgeAD;
    private FrustumEdge diagonalEdge;
    private RenderTransform faceEdges;
    private org.c.g.a.b_2[] cornerArray;
    private FrustumEdge edgeCD2;

    public FrustumFace() {}

    public FrustumFace(org.c.g.a.b_2 a, org.c.g.a.b_2 b, org.c.g.a.b_2 c, org.c.g.a.b_2 d) {
        setCorners(a, b, c, d);
    }

    /**
     * The third argument goes to corner3 and the fourth to corner2. So new FrustumFace(p, q, r, s)
     * gives edgeAD from p to r, edgeDC from r to s and edgeBC from q to s.
     */
    public void setCorners(org.c.g.a.b_2 a, org.c.g.a.b_2 b, org.c.g.a.b_2 d, org.c.g.a.b_2 c) {
        super.a(a, b, d);
        corner0 = a;
        corner1 = b;
        corner3 = d;
        corner2 = c;
        // Set before createEdges, because each edge is given this value.
        pickProjector = e_2.c(g(), org.c.g.a.b_2.e);
        createEdges();
        center = null;
        faceEdges = null;
        cornerArray = null;
    }

    private void createEdges() {
        edgeAB = new FrustumEdge(corner0, corner1, pickProjector);
        edgeDC = new FrustumEdge(corner3, corner2, pickProjector);
        edgeAD = new FrustumEdge(corner0, corner3, pickProjector);
        edgeBC = new FrustumEdge(corner1, corner2, pickProjector);

        org.c.g.a.b_2 ab = new org.c.g.a.b_2(corner0).b(corner1).b(2.0);
        org.c.g.a.b_2 dc = new org.c.g.a.b_2(corner3).b(corner2).b(2.0);
        diagonalEdge = new FrustumEdge(dc, ab, pickProjector);
        org.c.g.a.b_2 ad = new org.c.g.a.b_2(corner0).b(corner3).b(2.0);
        org.c.g.a.b_2 bc = new org.c.g.a.b_2(corner1).b(corner2).b(2.0);
        edgeCD2 = new FrustumEdge(ad, bc, pickProjector);

    }

    public FrustumEdge getEdgeAB() {
        return edgeAB;
    }

    public FrustumEdge getEdgeAD() {
        return edgeAD;
    }

    public FrustumEdge getEdgeBC() {
        return edgeBC;
    }

    public FrustumEdge getEdgeDC() {
        return edgeDC;
    }

    public org.c.g.a.b_2 getCenter() {
        if (center == null) {
            center = new org.c.g.a.b_2();
        }
        // Uses only corner1 and corner3 and writes into the cached instance, so the returned
        // object changes on the next call.
        center.a(corner1).b(corner3).b(2.0);
        return center;
    }

    @Override
    public String toString() {
        return corner0 + " " + corner1 + " " + corner2 + " " + corner3;
    }

    /**
     * Ordered corner0 to corner3, which is not the setCorners argument order.
     */
    public org.c.g.a.b_2[] getCornerArray() {
        if (cornerArray == null) {
            cornerArray = new org.c.g.a.b_2[4];
            cornerArray[0] = corner0;
            cornerArray[1] = corner1;
            cornerArray[2] = corner2;
            cornerArray[3] = corner3;
        }
        return cornerArray;
    }
}
