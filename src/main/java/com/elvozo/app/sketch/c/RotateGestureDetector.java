/*
 * Two-finger rotation tracking. A second finger going down starts the gesture: a copy of that
 * event becomes prevEvent, and onRotateBegin decides whether tracking continues. While tracking,
 * each move recomputes both finger vectors. prevEvent is replaced only when onRotate returns true,
 * so the angle can build up against an older event. Pointer up or cancel calls onRotateEnd and
 * resets the detector. Every event also refreshes the two-finger translation, and each start-phase
 * event sets the focus.
 */
package com.elvozo.app.sketch.c;

import android.content.Context;
import android.view.MotionEvent;

import com.elvozo.utils.geom.PointF2;

public class RotateGestureDetector extends TwoPointerGestureDetector {
	private final RotateListener listener;
	private PointF2 lastFocus;
	private boolean active;
	private final PointF2 translation = new PointF2(0, 0);

	public RotateGestureDetector(Context context, RotateListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void handleStart(int act, MotionEvent event) {
		// With no previous event, the focus is the mean absolute pointer position: pointers at
		// (0,0) and (100,50) give (50,25).
		updateTranslation(event, null);
		lastFocus = computeFocus(event, null);
		switch (act) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// Clears any copies left from an earlier gesture. prevEvent and the event passed to
			// updateState are then the same, so timeDelta is 0 and both vectors match.
			reset();

			prevEvent = MotionEvent.obtain(event);
			timeDelta = 0;

			updateState(event);

			active = isGestureValid(event);
			if (!active) {
				inProgress = listener.onRotateBegin(this);
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			if (active) {
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (active) {
				active = isGestureValid(event);
				if (!active) {
					inProgress = listener.onRotateBegin(this);
				}
			}
			break;
		}

	}

	@Override
	protected void handleUpdate(int act, MotionEvent event) {
		updateTranslation(event, prevEvent);
		switch (act) {
		case MotionEvent.ACTION_CANCEL:
			if (!active) {
				listener.onRotateEnd(this);
			}

			reset();
			break;

		case MotionEvent.ACTION_POINTER_UP:
			updateState(event);
			if (!active) {
				listener.onRotateEnd(this);
			}

			reset();
			break;

		case MotionEvent.ACTION_MOVE:
			updateState(event);
			// If false is returned, prevEvent is kept, so the next angle is measured from the last
			// accepted event instead of the previous frame.
			if (listener.onRotate(this)) {
				prevEvent.recycle();
				prevEvent = MotionEvent.obtain(event);
			}
			break;
		}
	}

	@Override
	protected void reset() {
		super.reset();
		active = false;
	}

	/**
	 * Gives the previous finger vector's angle minus the current one, in degrees. For example, a
	 * previous vector (1,0) and a current vector (0,1) give 0 - 90 = -90. The result is not
	 * wrapped, so going from 170° to -170° yields 340.
	 */
	public float getRotationAngle() {
		return (float) ((Math.atan2(vectorY1, vectorX1) - Math
				.atan2(vectorY2, vectorX2)) * 180 / Math.PI);
	}

	public interface RotateListener {
		boolean onRotate(RotateGestureDetector detector);

		boolean onRotateBegin(RotateGestureDetector detector);

		void onRotateEnd(RotateGestureDetector detector);
	}

	private void updateTranslation(MotionEvent event, MotionEvent prevEvent) {
		// A translation is kept only between two-pointer events with equal pointer counts, where
		// the current event is a move and the previous one is a move or a down. Every other case
		// gives (0,0).
		if ((event != null && event.getAction() == MotionEvent.ACTION_MOVE)
				&& (prevEvent != null && (prevEvent.getAction() == MotionEvent.ACTION_MOVE || prevEvent
						.getAction() == MotionEvent.ACTION_DOWN))
				&& (event.getPointerCount() == prevEvent.getPointerCount())
				&& (event.getPointerCount() == 2)) {
			translation.set(computeFocus(event, prevEvent));
		} else {
			translation.set(0, 0);
		}
	}

	/**
	 * Returns the same mutable instance each time, and the next event overwrites it, so callers
	 * must copy it to keep the value.
	 */
	public PointF2 getTranslation() {
		return translation;
	}

	public PointF2 getFocus() {
		return lastFocus;
	}

	private PointF2 computeFocus(MotionEvent event, MotionEvent prevEvent) {
		int pointerCount = event.getPointerCount();
		float sumX = 0;
		float sumY = 0;
		for (int i = 0; i < pointerCount; i++) {
			// With a previous event, pointer deltas are matched by index and averaged: deltas
			// (10,0) and (20,4) give (15,2).
			sumX += (event.getX(i) - (prevEvent != null ? prevEvent.getX(i) : 0));
			sumY += (event.getY(i) - (prevEvent != null ? prevEvent.getY(i) : 0));
		}
		return new PointF2(sumX / pointerCount, sumY / pointerCount);
	}

}
