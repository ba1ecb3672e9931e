/*
 * Describes a segment between two corner instances, with RenderTransform planes built lazily at
 * its start, its end and a derived direction point, each rotated by the same e_2 value.
 */
package com.elvozo.rajawalihelper.frustum;

import com.elvozo.rajawalihelper.RenderTransform;

import org.c.g.e_2;

public class FrustumEdge {

    private org.c.g.a.b_2 direction;
    private RenderTransform endPlane;
    private RenderTransform startPlane;
    private org.c.g.a.b_2 start;
    private org.c.g.a.b_2 end;
    private RenderTransform directionPlane;
    private e_2 tolerance;

    public FrustumEdge(org.c.g.a.b_2 start, org.c.g.a.b_2 end, e_2 tolerance) {
        this.start = start;
        this.end = end;
        this.tolerance = tolerance;
    }

    public org.c.g.a.b_2 getStart() {
        return start;
    }

    public org.c.g.a.b_2 getEnd() {
        return end;
    }

    /**
     * Recomputed into one cached instance on each call, so every caller holds the same object and
     * sees later recomputations.
     */
    public org.c.g.a.b_2 getDirection() {
        if (direction == null) {
            direction = new org.c.g.a.b_2();
        }
        direction.a(end).b(start).b(2.0);
        return direction;
    }

    /**
     * Built once on first use, like the start and end planes, so later changes to the corner
     * values do not rebuild it.
     */
    public RenderTransform getDirectionPlane() {
        if (directionPlane == null) {
            directionPlane = new RenderTransform();
            directionPlane.setPositionVector(getDirection());
            directionPlane.setRotation(tolerance);
        }
        return directionPlane;
    }

    public RenderTransform getEndPlane() {
        if (endPlane == null) {
            endPlane = new RenderTransform();
            endPlane.setPositionVector(getEnd());
            endPlane.setRotation(tolerance);
        }
        return endPlane;
    }

    public RenderTransform getStartPlane() {
        if (startPlane == null) {
            startPlane = new RenderTransform();
            startPlane.setPositionVector(getStart());
            startPlane.setRotation(tolerance);
        }
        return startPlane;
    }

    /**
     * Compares start with start and end with end, so an edge and its reverse are not equal. The
     * tolerance and the cached planes are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FrustumEdge edge = (FrustumEdge) obj;
        if (!edge.getStart().equals(start) || !edge.getEnd().equals(end)) {
            return false;
        }
        return true;
    }
}
