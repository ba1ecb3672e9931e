package com.elvozo.app.utils;

import android.view.MotionEvent;

/**
 * Tells a vertical drag from a touch: the direction is set once the finger has moved more than
 * the slop, mostly vertically, and is reset when a new touch starts.
 */
public class MotionDetector {

	public enum MotionDirection {
		None, VerticalUp, VerticalDown
	}

	private final int slop;
	private float downX;
	private float downY;
	private MotionDirection direction = MotionDirection.None;

	public MotionDetector(int slop) {
		this.slop = slop;
	}

	public MotionDirection getDirection() {
		return direction;
	}

	public void processEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				direction = MotionDirection.None;
				break;
			case MotionEvent.ACTION_MOVE:
				if (direction == MotionDirection.None) {
					float dx = event.getX() - downX;
					float dy = event.getY() - downY;
					if (Math.abs(dy) > slop && Math.abs(dy) > Math.abs(dx)) {
						direction = dy < 0 ? MotionDirection.VerticalUp : MotionDirection.VerticalDown;
					}
				}
				break;
			default:
				break;
		}
	}
}
