/*
 * Adds the two-finger vectors on top of updateState. vector 1 runs from pointer 0 to pointer 1 in
 * prevEvent, and vector 2 does the same in the current event, so a subclass can compare them. Both
 * events must have at least two pointers because indices 0 and 1 are read directly. isGestureValid
 * reports false unless a subclass overrides it.
 */
package com.elvozo.app.sketch.c;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoPointerGestureDetector extends BaseGestureDetector {
	private final float edgeSlop;
	protected float vectorX1;
	protected float vectorY1;
	protected float vectorX2;
	protected float vectorY2;
	private float savedX;
	private float savedY;

	public TwoPointerGestureDetector(Context context) {
		super(context);
		edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
	}

	@Override
	protected void updateState(MotionEvent event) {
		super.updateState(event);

		final MotionEvent prev = prevEvent;

		savedX = -1;
		savedY = -1;

		final float px0 = prev.getX(0);
		final float py0 = prev.getY(0);
		final float px1 = prev.getX(1);
		final float py1 = prev.getY(1);
		// Example: pointers at (10,20) and (40,60) give the vector (30,40).
		final float pvx = px1 - px0;
		final float pvy = py1 - py0;
		vectorX1 = pvx;
		vectorY1 = pvy;

		final float cx0 = event.getX(0);
		final float cy0 = event.getY(0);
		final float cx1 = event.getX(1);
		final float cy1 = event.getY(1);
		final float cvx = cx1 - cx0;
		final float cvy = cy1 - cy0;
		vectorX2 = cvx;
		vectorY2 = cvy;
	}

	@Override
	protected abstract void handleStart(int act, MotionEvent event);

	@Override
	protected abstract void handleUpdate(int act, MotionEvent event);

	protected boolean isGestureValid(MotionEvent event) {
		return false;
	}
}
