/*
 * Turns raw touches on the sketch view into drag, tap, scroll, pinch and rotate calls. onTouch
 * passes each event to the sketch manager's drag methods and then to three detectors. Their
 * callbacks below map screen points through the matrix mapper and forward them to the selection
 * manager, which acts as the touch delegator. Pinch callbacks fill one shared zoom state, and the
 * zoomable image view gets the pinch only when the delegator declines it and nothing is selected.
 * The flags gestureStarted, scaling and rotated carry state between callbacks and are cleared when
 * the finger lifts or the stream is cancelled.
 */
package com.elvozo.app.sketch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elvozo.app.sketch.c.RotateGestureDetector;
import com.elvozo.app.views.TouchScaleDetector;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.model.ZoomState;
import com.elvozo.sketch.touch.SketchTouchDelegator;
import com.elvozo.utils.geom.PointF2;

/**
 * The touch listener handles touch interactions for the view
 * 
 */
public class SketchTouchListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener,
		RotateGestureDetector.RotateListener, TouchScaleDetector.TouchScaleListener {
	private static final String TAG = "aa";
	private SketchView sketchView;
	private TouchScaleDetector scaleDetector;
	private RotateGestureDetector rotateDetector;
	private GestureDetector gestureDetector;
	private SketchMatrixMapper matrixMapper;
	private SketchTouchDelegator touchDelegator;
	/**
	 * Set by the first scroll of a gesture. While it is set, long presses are ignored and a
	 * starting pinch cancels the delegator's gesture.
	 */
	private boolean gestureStarted = false;
	/**
	 * True from pinch begin until the finger lifts. While true, the gesture detector gets no
	 * events and onScroll does nothing.
	 */
	private boolean scaling = false;
	private boolean interactive = true;
	private final ZoomState zoomState = new ZoomState();
	private final PointF2 previousFocus = new PointF2();
	/**
	 * Reused output points for rotatePoint and offsetPoint. pointA and pointB are separate because
	 * onScroll maps two points in the same call.
	 */
	private final PointF2 pointA = new PointF2();
	private final PointF2 pointB = new PointF2();
	private final PointF2 offset = new PointF2();
	/**
	 * Mapped point of the last down event, handed to onTap when a scroll starts.
	 */
	private PointF2 downPoint;
	/**
	 * Latest angle from the rotate detector, or Float.MIN_VALUE when none is waiting. The next
	 * pinch begin or update copies it into the zoom state and resets it to the sentinel.
	 */
	private float rotationAngle;
	/**
	 * Set by onRotate so that the delegator is reset when the touch stream ends.
	 */
	private boolean rotated;

	/**
	 * Creates a new touch listener with the specified sketch view
	 * 
	 * @param sketchView
	 *            SketchView object to construct the listener for
	 */
	public SketchTouchListener(SketchView sketchView) {
		this.sketchView = sketchView;
		gestureDetector = new GestureDetector(sketchView.getContext(), this);
		gestureDetector.setOnDoubleTapListener(this);
		scaleDetector = new TouchScaleDetector(sketchView.getContext(), this);
		touchDelegator = sketchView.getSketchManager().getSelectionManager();
		matrixMapper = sketchView.getDimensionMapper();
		rotateDetector = new RotateGestureDetector(sketchView.getContext(), this);
	}

	/**
	 * On touch sequence of events
	 * 
	 * @param event
	 *            the motion event that occurred
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	public boolean onTouch(MotionEvent event) {
		if (interactive) {
			SketchManager sketchManager = sketchView.getSketchManager();
			
			// Drag calls reach the sketch manager for every event, before any detector sees it.
			// Secondary pointer events carry a pointer index in getAction, so they fall to the
			// default branch and cause no drag call.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sketchManager.beginDrag(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				sketchManager.continueDrag(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				sketchManager.endDrag(event.getX(), event.getY());
				break;

			default:
				break;
			}

			// allow touch scale only while the touch delegator is not busy
			if (!touchDelegator.isBusy()) {
				scaleDetector.onTouchEvent(event);
			}
			
			rotateDetector.onTouchEvent(event);

			// prevent onscroll from firing when scaling
			if (!scaling) {
				gestureDetector.onTouchEvent(event);
			}

			// detect a finger up or a cancelled touch stream
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				// if rotation is over, reset the rotation touch delegator
				if (rotated) {
					touchDelegator.reset();
					rotated = false;
				}

				// A started scroll is cancelled on ACTION_CANCEL. On ACTION_UP the mapped lift
				// point goes to the delegator's onLongPress, and the flag is then cleared so the
				// next stream starts a fresh gesture.
				if (gestureStarted) {
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						touchDelegator.cancel();
					} else {
						touchDelegator.onLongPress(matrixMapper.rotatePoint(event.getX(), event.getY(), pointA));
					}
					gestureStarted = false;
				}
				if (scaling) {
					scaling = false;
				}
			}

			// Redraws after every handled event. Returning true keeps the stream coming to this
			// view, while returning false when not interactive lets it pass on.
			sketchManager.getSketchView().invalidateSketch();
			return true ;
		} else {
			return false;
		}
	}

	/**
	 * Handles a single tap gesture
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return handleTap(event.getX(), event.getY());
	}

	/**
	 * Utility method for handling a tap at the specified x and y location.
	 */
	public boolean handleTap(float x, float y) {
		// A confirmed single tap is forwarded to onTouchMove with the mapped point, and its result
		// becomes the callback's result.
		return touchDelegator.onTouchMove(matrixMapper.rotatePoint(x, y, pointA));
	}

	/**
	 * Handles a double tap gesture
	 * 
	 * @param event
	 *            motion event that occurred
	 */
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// A double tap sends the mapped point to onRelease and returns false, so the detector
		// treats it as unhandled.
		touchDelegator.onRelease(matrixMapper.rotatePoint(event.getX(), event.getY(), pointA));
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		downPoint = matrixMapper.rotatePoint(event.getX(), event.getY(), pointA);
		touchDelegator.onDown(downPoint);
		return true;
	}

	/**
	 * Handles flinging with a motion event, x velocity and y velocity.
	 * Currently unsupported.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// if we're scaling, ignore scrolling
		if (!scaling) {
			// The first scroll of a gesture announces it through onTap at the stored down point.
			// Every scroll then sends onTransform the mapped start point, the mapped current point
			// and the mapped step distance.
			if (!gestureStarted) {
				touchDelegator.onTap(downPoint);
				gestureStarted = true;
			}
			touchDelegator.onTransform(
					matrixMapper.rotatePoint(e1.getX(), e1.getY(), pointA),
					matrixMapper.rotatePoint(e2.getX(), e2.getY(), pointB),
					matrixMapper.offsetPoint(distanceX, distanceY, offset));
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// A long press becomes a hover only when no pinch or scroll is under way.
		if (!scaling && !gestureStarted) {
			touchDelegator.onHover(matrixMapper.rotatePoint(e.getX(), e.getY(), pointA));
		}
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	/**
	 * Gesture Detection
	 */
	@Override
	public boolean onGestureBegin(TouchScaleDetector touchScaleDetector) {
		zoomState.reset();
		// Center copies the origin before the origin is overwritten with the mapped pinch focus,
		// so the subtract and negate that follow work on the two origin values.
		zoomState.getCenter().set(zoomState.getOrigin());
		matrixMapper.rotatePoint(touchScaleDetector.getFocusX(), touchScaleDetector.getFocusY(),
				zoomState.getOrigin());
		zoomState.getCenter().subtract(zoomState.getOrigin()).negate();

		/* rotation angle has been retrieved from the RotationDetector */
		if (rotationAngle != Float.MIN_VALUE) {
			zoomState.setOffset(rotationAngle);
			rotationAngle = Float.MIN_VALUE;
		}
		updateScaleFactors(touchScaleDetector);

		// stop current gesture if one is in progress
		if (gestureStarted) {
			touchDelegator.cancel();
			gestureStarted = false;
		}
		// The delegator gets the pinch first. The zoomable image view zooms the picture only if
		// the delegator returns false and no shape is selected.
		if (!touchDelegator.onGestureStart(zoomState) && sketchView.getSketchManager().getCurrentSelection() == null) {
			sketchView.getMyZoomableImageView().onGestureBegin(touchScaleDetector);
		}

		// update focus and start gesture detection procedure
		previousFocus.set(touchScaleDetector.getFocusX(), touchScaleDetector.getFocusY());
		// Keeps onScroll and the gesture detector quiet until the finger lifts.
		scaling = true;
		return true;
	}

	@Override
	public boolean onGestureUpdate(TouchScaleDetector touchScaleDetector) {
		zoomState.reset();
		zoomState.getCenter().set(zoomState.getOrigin());
		matrixMapper.rotatePoint(touchScaleDetector.getFocusX(), touchScaleDetector.getFocusY(), zoomState.getOrigin());
		zoomState.getCenter().subtract(zoomState.getOrigin()).negate();

		// update scale factors
		updateScaleFactors(touchScaleDetector);

		// update focus
		float focusX = previousFocus.x - touchScaleDetector.getFocusX();
		float focusY = previousFocus.y - touchScaleDetector.getFocusY();
		matrixMapper.offsetPoint(focusX, focusY, zoomState.getFocus());

		/* rotation angle has been retrieved from the RotationDetector */
		if (rotationAngle != Float.MIN_VALUE) {
			zoomState.setOffset(rotationAngle);
			rotationAngle = Float.MIN_VALUE;
		}

		previousFocus.set(touchScaleDetector.getFocusX(), touchScaleDetector.getFocusY());
		// A true result means the delegator used the update, so the image view is skipped and
		// false is returned.
		if (touchDelegator.onGestureUpdate(zoomState)) {
			return false;
		}
		if (sketchView.getSketchManager().getCurrentSelection() == null) {
			sketchView.getMyZoomableImageView().onGestureUpdate(touchScaleDetector);
		}
		return true;
	}

	/**
	 * Splits the detector's scale into the zoom state's scale factors,
	 * weighted by the direction of the span change.
	 */
	private void updateScaleFactors(TouchScaleDetector touchScaleDetector) {
		// initialize variables
		float directionX;
		float directionY;
		float ratioChange;
		float sum;
		float stretchAddition;

		float scaleFactor = touchScaleDetector.getScale();
		zoomState.setScaleFactor(scaleFactor);
		float spanDeltaX = touchScaleDetector.getSpanX() - touchScaleDetector.getPrevSpanX();
		float spanDeltaY = touchScaleDetector.getSpanY() - touchScaleDetector.getPrevSpanY();
		// Zero change on one axis gives the whole factor to the other axis. When both are zero
		// this first branch applies, so scaleY is 1 and scaleZ is the full factor.
		if (spanDeltaX == 0) {
			zoomState.setScaleY(1);
			zoomState.setScaleZ(scaleFactor);
		} else if (spanDeltaY == 0) {
			zoomState.setScaleY(scaleFactor);
			zoomState.setScaleZ(1);
		} else {
			// Otherwise the factor is split by the ratio of the deltas. With spanDeltaX 30 and
			// spanDeltaY 10, the ratio is 1/3 and stretchAddition is 1/(1/3+1) = 0.75. directionY
			// becomes (1 - 0.75) * 1 = 0.25, so scaleY is 0.75 and scaleZ 0.25 of the factor. With
			// spanDeltaX -30, stretchAddition becomes -0.75 and directionY stays 0.25.
			ratioChange = spanDeltaY / spanDeltaX;
			sum = Math.abs(ratioChange);
			stretchAddition = 1 / (sum + 1);
			directionX = Math.signum(spanDeltaX);
			directionY = Math.signum(spanDeltaY);
			stretchAddition = directionX * stretchAddition;
			directionY = (1 - directionX * stretchAddition) * directionY;
			zoomState.setScaleY(scaleFactor * stretchAddition);
			zoomState.setScaleZ(scaleFactor * directionY);
		}
	}

	@Override
	public void onGestureEnd(TouchScaleDetector touchScaleDetector) {
		zoomState.reset();
		zoomState.getCenter().set(zoomState.getOrigin());
		matrixMapper.rotatePoint(touchScaleDetector.getFocusX(), touchScaleDetector.getFocusY(), zoomState.getOrigin());
		zoomState.getCenter().subtract(zoomState.getOrigin()).negate();
		// On pinch end the image view gets both onGestureEnd and finishScaling, under the same
		// rule as at begin.
		if (!touchDelegator.onGestureEnd(zoomState) && sketchView.getSketchManager().getCurrentSelection() == null) {
			sketchView.getMyZoomableImageView().onGestureEnd(touchScaleDetector);
			sketchView.getMyZoomableImageView().finishScaling();
		}
	}

	// Rotation given by the rotate detector

	@Override
	public boolean onRotateBegin(RotateGestureDetector rotateDetector) {
		// Stores the angle for the next pinch callback and sends the detector's translation to
		// onUp.
		rotationAngle = rotateDetector.getRotationAngle();
		touchDelegator.onUp(rotateDetector.getTranslation());
		return true;
	}

	@Override
	public boolean onRotate(RotateGestureDetector rotateDetector) {
		rotationAngle = rotateDetector.getRotationAngle();
		// Makes onTouch reset the delegator when the stream ends.
		rotated = true;
		touchDelegator.onMove(rotateDetector.getFocus());
		return true;
	}

	@Override
	public void onRotateEnd(RotateGestureDetector rotateDetector) {

		// Resetting to the sentinel keeps a stale angle from reaching the next pinch.
		rotationAngle = Float.MIN_VALUE;
	}

	@Override
	public boolean onDoubleTap2(TouchScaleDetector detector) {
		return false;
	}
}
