package com.elvozo.rajawalihelper.geometry;

import org.c.g.a.b_2;
import org.c.g.d_2;

/*
 * Ray-plane collision detection. Given a segment and a plane, a point at which the
 * segment's ray intersects the plane can be chosen. No intersection will be available
 * if the segment runs parallel to the plane without lying on it, or the plane is
 * behind the segment's start point.
 */
public final class RayPlaneIntersector {

    /**
     * These are shared static scratch objects, so calls from several threads must not overlap.
     */
    private static final b_2 tmpVectorA = new b_2();
    private static final b_2 tmpVectorB = new b_2();
    private static final b_2 tmpVectorC = new b_2();
    private static final b_2 tmpVectorD = new b_2();
    private static final d_2 tmpPlane = new d_2();
    private static final b_2 tmpVectorF = new b_2();

    /**
     * Checks for an intersection of the specified line segment with the specified plane.
     * @param startPoint The start point of the line segment
     * @param endPoint The end point of the line segment
     * @param plane The plane
     * @param hit Holds the point of intersection if there is one, can be null
     * @return Whether the line segment intersected the plane
     */
    public static boolean intersectSegmentPlane(final b_2 startPoint, final b_2 endPoint, final d_2 plane, final b_2 hit) {
        final b_2 segmentVec = tmpVectorD.c(endPoint, startPoint);
        final double denominator = segmentVec.g(plane.g());
        if (denominator != 0) {
            // t counts segment lengths from startPoint, and any t of 0 or more is a hit. For
            // example, t = 2 lies one segment length beyond endPoint.
            final double t = -(startPoint.g(plane.g()) + plane.h())/denominator;
            if (t < 0) {
                return false;
            }
            // hit is written only when the result is true; with a null hit only the boolean is
            // returned.
            if (hit != null) {
                hit.a(startPoint, b_2.c(segmentVec, t));
            }
            return true;
        } else {
            // The segment is parallel to the plane; check if they're coplanar (if so, calculation cannot be done since infinite
            // points of intersection - return the segment's start point)
            if (plane.b(startPoint) == d_2.a_2.ONPLANE) {
                if (hit != null) {
                    hit.a(startPoint);
                }
                return true;
            }
            return false;
        }
    }
}
