/*
 * Turns raw touch events into scale gestures reported to a TouchScaleListener through begin,
 * update and end callbacks. Three modes share the focus, span and baseline fields: a two-finger
 * pinch, a double-tap-then-drag, and a press with the primary stylus button held. On each event,
 * onTouchEvent computes a focus point and span, ends or starts gestures against slop thresholds,
 * and resets the baseline span. getScale divides the current span by that baseline, so its result
 * depends on what the listener returned from its last update.
 */
package com.elvozo.app.views;

import com.elvozo.android.R;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class TouchScaleDetector {

	public interface TouchScaleListener {

		/**
		 * Called when a scale gesture begins. Returns whether the gesture is
		 * accepted and should be tracked.
		 */
		boolean onGestureBegin(TouchScaleDetector detector);

		boolean onDoubleTap2(TouchScaleDetector gd);

		boolean onGestureUpdate(TouchScaleDetector detector);

		void onGestureEnd(TouchScaleDetector detector);
	}

	private float focusX;
	private float focusY;

	private boolean doubleTapEnabled;
	private boolean rotationEnabled;

	/**
	 * Creates the GestureDetector only the first time this is enabled. A double tap stores the tap
	 * point as the anchor, enters mode 1 and notifies the listener.
	 */
	public void setDoubleTapEnabled(boolean doubleTapEnabled) {
		this.doubleTapEnabled = doubleTapEnabled;
		if (this.doubleTapEnabled && doubleTapDetector == null) {
			GestureDetector.SimpleOnGestureListener gl = new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					downX = e.getX();
					downY = e.getY();
					touchMode = 1;
					listener.onDoubleTap2(TouchScaleDetector.this);
					return true;
				}
			};
			doubleTapDetector = new GestureDetector(context, gl, handler);
		}
	}

	public void setRotationEnabled(boolean rotationEnabled) {
		this.rotationEnabled = rotationEnabled;
	}

	public float getFocusX() {
		return focusX;
	}

	public float getFocusY() {

		return focusY;
	}

	private float spanX;
	private float spanY;

	public float getSpanX() {
		return spanX;
	}

	public float getSpanY() {
		return spanY;
	}

	public float getPrevSpanX() {

		return prevSpanX;
	}

	public float getPrevSpanY() {

		return prevSpanY;
	}

	private float prevSpanX;
	private float prevSpanY;
	private float scale;
	private float initialSpan;

	private final Context context;
	private final TouchScaleListener listener;
	private boolean inProgress;
	private float startSpan;
	private float downX, downY;
	private int scaleSlop;

	private long gestureStartTime;

	private long eventTime;
	private int minScalingSpan;
	private GestureDetector doubleTapDetector;
	private final Handler handler;

	private boolean inverted;

	/**
	 * 0 is a normal pinch, 1 is a drag after a double tap, and 2 is a press with the stylus button
	 * held. Modes 1 and 2 anchor the focus at downX, downY.
	 */
	private int touchMode = 0;

	private boolean isInTapMode() {
		return touchMode != 0;
	}

	public TouchScaleDetector(Context context, TouchScaleListener listener) {
		this(context, listener, null);
	}

	public TouchScaleDetector(Context context, TouchScaleListener listener, Handler handler) {
		this.context = context;
		this.listener = listener;
		ViewConfiguration conf = ViewConfiguration.get(context);
		// Twice the platform touch slop is the span a tap-mode drag must reach, and the distance
		// the span must move from startSpan before a gesture begins.
		scaleSlop = conf.getScaledTouchSlop() * 2;
		this.minScalingSpan = context.getResources().getDimensionPixelSize(com.elvozo.android.R.dimen.config_minScalingSpan);
		this.handler = handler;

		// Double tap is enabled only for apps targeting above JELLY_BEAN_MR2. rotationEnabled, set
		// above LOLLIPOP_MR1, is the flag that allows stylus-button mode.
		final int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
		if (targetSdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			setDoubleTapEnabled(true);
		}
		if (targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
			setRotationEnabled(true);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {

		eventTime = event.getEventTime();
		int action = event.getActionMasked();

		if (doubleTapEnabled)
			doubleTapDetector.onTouchEvent(event);

		final int count = event.getPointerCount();
		int bs = event.getButtonState();
		int buttonState = (bs & MotionEvent.BUTTON_STYLUS_PRIMARY);
		// In stylus mode, releasing the button is treated like lifting the finger.
		boolean endingMouseTouch = touchMode == 2 && buttonState == 0;
		final boolean isUp = action == MotionEvent.ACTION_UP ||
				action == MotionEvent.ACTION_CANCEL
				|| endingMouseTouch;

		final boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;

		// A down or up ends any gesture in progress and clears the mode. An up then returns
		// without measuring anything.
		if (action == MotionEvent.ACTION_DOWN || isUp) {
			if (inProgress) {
				listener.onGestureEnd(this);
				inProgress = false;
				startSpan = 0;
				touchMode = 0;
			} else if (isInTapMode()) {
				if (isUp) {
					inProgress = false;
					startSpan = 0;
					touchMode = 0;
				}
			}
			if (isUp) {
				return true;
			}
		}

		if (!inProgress && rotationEnabled && !isInTapMode() && !isUp && buttonState != 0) {
			downX = event.getX();
			downY = event.getY();
			touchMode = 2;
			startSpan = 0;
		}

		final boolean configChange = action == MotionEvent.ACTION_DOWN
				|| pointerUp
				|| action == MotionEvent.ACTION_POINTER_DOWN
				|| endingMouseTouch;

		// The pointer being lifted is skipped, so focus and span reflect only the pointers that
		// remain.
		final int pointerIndex = pointerUp ? event.getActionIndex() : -1;

		// Determine focal point

		float span = 0;

		int skipIndex = pointerIndex;
		int numPointers = pointerUp ? count - 1 : count;

		// In tap modes the focus stays at the anchor. inverted records whether the finger is now
		// above it, which getScale uses to pick the zoom direction.
		if (isInTapMode()) {
			focusX = downX;
			focusY = downY;
			if (event.getY() < downY)
				inverted = true;
			else
				inverted = false;
		} else {
			float sumX = 0, sumY = 0;
			for (int i = 0; i < count; i++) {
				if (skipIndex == i) {
					continue;
				}
				sumX += event.getX(i);
				sumY += event.getY(i);
			}
			final float div = numPointers;
			focusY = sumY / div;
			focusX = sumX / div;
		}

		// Span is twice the mean distance from the focus. Example: pointers at x=0 and x=100 give
		// focus 50, devX 50 and spanX 100. In tap mode only spanY is used, which is twice the
		// finger's vertical distance from the anchor.
		float devSumX = 0, devSumY = 0;
		for (int i = 0; i < count; i++) {
			if (skipIndex == i) {
				continue;
			}

			devSumX += Math.abs(event.getX(i) - focusX);
			devSumY += Math.abs(event.getY(i) - focusY);
		}
		float devX = devSumX / numPointers;
		float devY = devSumY / numPointers;
		float spanX = devX * 2;
		float spanY = devY * 2;
		if (isInTapMode()) {
			span = spanY;
		} else {
			span = (float) Math.hypot(spanX, spanY);
		}

		final boolean wasInProgress = inProgress;

		final boolean minSpan = isInTapMode() ? span < scaleSlop : span < minScalingSpan;

		// A pinch ends when its span falls below the minimum or the set of pointers changes.
		if (!isInTapMode() && inProgress && (minSpan || configChange)) {
			listener.onGestureEnd(this);
			inProgress = false;
			startSpan = span;
		}

		// A pointer change resets the baseline, so scale restarts at 1 and does not jump.
		if (configChange) {
			this.spanX = prevSpanX = spanX;
			this.spanY = prevSpanY = spanY;
			this.scale = span;
			this.initialSpan = span;
			startSpan = span;
		}
		final int minSpan2 = isInTapMode() ? scaleSlop : minScalingSpan;
		// A gesture starts once the span reaches the minimum and moves more than the slop from
		// startSpan. If a gesture was ended earlier in this same event, it restarts at once.
		if (!inProgress
				&& span >= minSpan2
				&& (wasInProgress || Math.abs(span - startSpan) > scaleSlop)) {

			this.spanX = prevSpanX = spanX;
			this.spanY = prevSpanY = spanY;
			this.scale = span;
			initialSpan=span;
			gestureStartTime = eventTime;
			inProgress = listener.onGestureBegin(this);
		}

		// If the listener returns true from update, the baseline moves to the current span, so
		// each getScale reports the change since the previous event. If it returns false, the
		// change keeps accumulating from the older baseline.
		if (action == MotionEvent.ACTION_MOVE) {

			this.spanX = spanX;
			this.spanY = spanY;
			this.scale = span;

			boolean updatePrev = true;

			if (inProgress) {
				updatePrev = listener.onGestureUpdate(this);
			}

			if (updatePrev) {
				prevSpanX = spanX;
				prevSpanY = spanY;
				initialSpan = span;
				gestureStartTime = eventTime;
			}
		}

		return true;
	}

	/**
	 * In a pinch the result is scale over the baseline, e.g. 120 / 100 = 1.2. In tap mode it is
	 * half the relative change. With baseline 100 and span 140 it is 1.2 when the finger is below
	 * the anchor and 0.8 when above. A non-positive baseline yields 1.
	 */
	public float getScale() {
		if (isInTapMode()) {
			boolean out = inverted && scale < initialSpan || !inverted && scale > initialSpan;
			float value = Math.abs(1.0f - (scale / initialSpan)) * 0.5f;
			float val2 = 1.0f;

			if (initialSpan <= 0)
				val2 = 1.0f;
			else {
				if (out)
					val2 += value;
				else
					val2 -= value;
			}
			return val2;
		} else {
			float val2 = 1.0f;
			if (initialSpan > 0)
				val2 = scale / initialSpan;

			return val2;
		}
	}
}
