/*
 * Receiver contract for canvas input, met by layer tools and shape handles that
 * SketchTouchDelegator routes to: tap, drag transform, long press, pinch start, update and end,
 * move and up, reset, cancel and a busy query. Boolean results are handed back through the
 * delegator's own handlers.
 */
package com.elvozo.sketch.touch;

import com.elvozo.sketch.model.ZoomState;
import com.elvozo.utils.geom.PointF2;

public interface TouchTarget {

	boolean onTap(PointF2 canvasPoint);

	boolean onTransform(PointF2 originPoint, PointF2 lastPoint, PointF2 canvasPoint);


	boolean onLongPress(PointF2 canvasPoint);

	boolean onGestureStart(ZoomState zoomState);

	boolean onGestureUpdate(ZoomState zoomState);

	boolean onGestureEnd(ZoomState zoomState);
	
	void reset();

	boolean isBusy();

	void onMove(PointF2 canvasPoint);

	void onUp(PointF2 canvasPoint);
	
	void cancel();

}
