/*
 * Abstract two-stage touch routing: onTouchEvent strips the pointer index from the action and
 * hands it to handleStart while no gesture is in progress, and to handleUpdate once one is. It
 * always reports the event as consumed. Subclasses store their own obtained copies in prevEvent
 * and currEvent. updateState reads prevEvent, so it must be set first, and reset recycles both
 * copies and clears inProgress.
 */
package com.elvozo.app.sketch.c;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector {
	protected final Context context;
	protected boolean inProgress;
	protected MotionEvent prevEvent;
	protected MotionEvent currEvent;
	protected float currPressure;
	protected float prevPressure;
	protected long timeDelta;

	public BaseGestureDetector(Context context) {
		this.context = context;
	}

	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final int act = action & MotionEvent.ACTION_MASK;

		if (!inProgress) {
			handleStart(act, event);
		} else {
			handleUpdate(act, event);
		}
		return true;
	}

	protected void updateState(final MotionEvent event) {
		final MotionEvent prev = prevEvent;

		if (currEvent != null) {
			currEvent.recycle();
			currEvent = null;
		}
		currEvent = MotionEvent.obtain(event);

		timeDelta = event.getEventTime() - prev.getEventTime();

		// Both pressures are read at each event's action index, the pointer that went down or up,
		// rather than always at pointer 0.
		currPressure = event.getPressure(event.getActionIndex());
		prevPressure = prev.getPressure(prev.getActionIndex());
	}

	protected void reset() {
		if (prevEvent != null) {
			prevEvent.recycle();
			prevEvent = null;
		}
		if (currEvent != null) {
			currEvent.recycle();
			currEvent = null;
		}
		inProgress = false;
	}

	protected abstract void handleStart(int act, MotionEvent event);

	protected abstract void handleUpdate(int act, MotionEvent event);
}
