/*
 * A touch target that a sketch can select. It offers hit tests against a point, a segment and a
 * rectangle, and takes start and update calls for gestures that carry a Transform.
 */
package com.elvozo.sketch.item;

import com.elvozo.sketch.touch.TouchTarget;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Transform;

public interface Selectable extends TouchTarget {
	public boolean hitTestRect(PointF2 min, PointF2 max);

	public boolean isNearPoint(PointF2 point);

	public boolean hitTestSegment(PointF2 p1, PointF2 p2);

	public boolean isInside(PointF2 point);

	public boolean isOnEdge(PointF2 point);

	public boolean isOnCorner(PointF2 point);

	public boolean onGestureStart(Transform transform);

	public Transform getHandle();

	public void onGestureUpdate(Transform transform);

}
