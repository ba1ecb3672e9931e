/*
 * Geometry helpers for sketch points and bounds: offsetting, mapping and rotating points, finding
 * the midpoint of two edges, and copying or applying rectangles.
 */
package com.elvozo.sketch;

import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;

public interface SketchTransformer {

	PointF2 offsetPoint(float x,float y,PointF2 initialPoint);

	PointF2 midpoint(PointF2 initialEdge, PointF2 currentEdge);

	PointF2 mapPoint(float x, float y, PointF2 point);

	void copyBounds(Rect2 value, Rect2 currentBounds2);

	void applyBounds(Rect2 target, Rect2 currentBounds);

	PointF2 rotatePoint(float angle, float pivot, PointF2 point);

}
