/*
 * Abstract contract for geometry helpers and label drawing: interpolation between two calibration
 * points, index wrapping, intersection, and proximity and containment tests. Nothing is
 * implemented here; subclasses supply every operation.
 */
package com.elvozo.utils.geom;

public abstract class GeometryOperations {

	public abstract float interpolate(PointF2 calibrationPoint1, PointF2 calibrationPoint2, float x);

	public abstract int wrapIndex(int pointIndex);

	public abstract PointF2 intersect(PointF2 end, PointF2 start, float l, float angle, float x, PointF2 tempPoint);

	public abstract void drawLabel(String text, float x, float y, SizeAndIndices size);

	public abstract boolean isNear(PointF2 point, PointF2 p2, float distanceToCenter, PointF2 d);

	public abstract boolean isInside(Rect2 bounds, PointF2 d, float d2, PointF2 pointF);

}
