/*
 * Receives a gesture's start, its scale, move and rotate steps, its end or cancel, and a reset.
 */
package com.elvozo.sketch;

import com.elvozo.utils.geom.PointF2;

public interface SketchGestureHandler {

	void onGestureStart();

	boolean onScale(float scaleBy);

	boolean onMove(PointF2 currentEdge);

	boolean onRotate(float angle);

	void onGestureEnd();

	void onGestureCancel();

	void onReset();

}
