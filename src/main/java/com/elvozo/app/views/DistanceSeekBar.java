/*
 * A vertical seek bar drawn in a column at the view's right edge, made of a notch scale, a thumb
 * drawable and a floating label showing the value as a length. Taps and scrolls pass through a
 * GestureDetector, which maps the touch's y to a progress fraction from 0 at the bottom to 1 at
 * the top. updateProgress turns that fraction into a value between min and max, moves the thumb,
 * refreshes the label and notifies the listener. The label is visible only while a scroll is in
 * progress. Each size change repositions the thumb and rebuilds the touch rectangle that filters
 * ACTION_DOWN.
 */
package com.elvozo.app.views;

import com.elvozo.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.elvozo.app.utils.RotatedTextOverlay;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.utils.LengthFormatter;
import com.elvozo.utils.geom.SizeAndIndices;

public class DistanceSeekBar extends View {

	public interface OnSeekBarChangeListener {
		void onStartTracking(DistanceSeekBar seekBar);

		void onProgressChanged(DistanceSeekBar seekBar, int progress, boolean fromUser);

		void onStopTracking(DistanceSeekBar seekBar);
	}

	private final Paint trackPaint = new Paint();
	private final Rect trackTouchRect = new Rect();
	private final int NOTCH_SIZE = ViewUtils.dpToPx(1);
	private int smallNotchLength;
	private int largeNotchLength;
	private Drawable thumb;
	private float min = 0;
	private float max = 100;
	private RotatedTextOverlay textRaster;
	private GestureDetector detector;
	/**
	 * The y of the thumb's centre, stored by updateProgress; drawText uses it to line the label up
	 * with the thumb.
	 */
	private int thumbYcenter = 0;
	/**
	 * Half the thumb height, kept at the top and bottom so the thumb fits fully inside the view at
	 * progress 0 and 1.
	 */
	private float verticalPadding = 0;
	/**
	 * A fraction from 0 to 1, where 1 puts the thumb at the top.
	 */
	private float currentProgress = 0.5f;
	private float currentValue;
	private int thumbHalfHeight;
	/**
	 * The width given to the label raster; getTextLeft also uses it to place the label just left
	 * of the track column.
	 */
	private float textBgWidth = ViewUtils.dpToPx(60);
	private float textSidePadding = ViewUtils.dpToPx(2);

	private boolean isScrolling = false;

	private OnSeekBarChangeListener mOnSeekBarChangeListener;

	public DistanceSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	/**
	 * Scratch output object for setTextAndSize, reused so nothing is allocated per call.
	 */
	private final SizeAndIndices tmpSize = new SizeAndIndices();

	private void init(AttributeSet attrs, int defStyle) {
		smallNotchLength = ViewUtils.dpToPx(10);
		largeNotchLength = ViewUtils.dpToPx(20);

		trackPaint.setColor(Color.WHITE);
		trackPaint.setStrokeWidth(NOTCH_SIZE);

		textRaster = new RotatedTextOverlay(getContext());
		// The placeholder text sizes the label until the first updateProgress sets the formatted
		// value.
		textRaster.setTextAndSize("text", ViewUtils.dpToPx(14), textBgWidth, tmpSize);
		textRaster.setGravity(Gravity.CENTER);
		textRaster.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.distance_text_bg));
		textRaster.setTextColor(Color.WHITE);
		// The label starts hidden; onScrollStarted shows it.
		textRaster.setAlpha(0);

		readAttributes(attrs, defStyle);

		detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// For example, with a 200 px view and a 40 px thumb, the padding is 20 and the
				// track is 160. A tap at y = 60 gives (60 - 20) / 160 = 0.25, which inverts to
				// progress 0.75. Taps inside the padding clamp to 0 or 1.
				float y = e.getY() - verticalPadding;
				currentProgress = y / getTrackHeight();
				currentProgress = 1 - Math.min(Math.max(currentProgress, 0), 1);
				updateProgress(currentProgress, true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// onScroll fires many times per drag, so only the first call starts tracking. A
				// plain tap never reports start or stop tracking.
				if (!isScrolling) {
					onScrollStarted();
				}

				float y2 = e2.getY() - verticalPadding;
				currentProgress = y2 / getTrackHeight();
				currentProgress = 1 - Math.min(Math.max(currentProgress, 0), 1);
				updateProgress(currentProgress, true);

				return true;
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The thumb bounds depend on getWidth and getHeight, so they are recomputed for the new
		// size. This is reported with fromUser false.
		updateProgress(currentProgress, false);
		updateTouchRect();
	}

	/**
	 * Builds a full-height strip as wide as the track column and centred on getTrackCX. Only an
	 * ACTION_DOWN inside this strip starts a gesture.
	 */
	private void updateTouchRect() {
		int trackWidth = getTrackBarWidth();
		int left = getTrackCX() - trackWidth / 2;
		int right = left + trackWidth;
		int height = getHeight();
		trackTouchRect.set(left, 0, right, height);
	}

	private final LengthFormatter.LengthUnit unit = LengthFormatter.LengthUnit.IMPERIAL;

	private String formatValue(float value) {
		return LengthFormatter.format(value, unit);
	}

	private void readAttributes(AttributeSet attrs, int defStyle) {
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DistanceSeekBar, defStyle, 0);
		// The thumb attribute has no fallback; its height is read on the next line, and
		// updateProgress and the width helpers use it too.
		thumb = a.getDrawable(R.styleable.DistanceSeekBar_thumb);
		thumbHalfHeight = thumb.getIntrinsicHeight() / 2;
		verticalPadding = thumbHalfHeight;
		setMin(a.getFloat(R.styleable.DistanceSeekBar_seek_min, 0));
		setMax(a.getFloat(R.styleable.DistanceSeekBar_seek_max, 100));
		a.recycle();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Refusing ACTION_DOWN outside the track means Android sends no later events of that
		// gesture to this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN && !containsPoint((int) event.getX(), (int) event.getY(), trackTouchRect)) {
			return false;
		}
		detector.onTouchEvent(event);
		// The stop is handled after the detector has seen the final event, so the last scroll
		// position has already been applied.
		if (isScrolling && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
			onScrollStopped();
		}
		return true;
	}

	private void onScrollStarted() {
		textRaster.setAlpha(1);
		isScrolling = true;
		if (mOnSeekBarChangeListener != null)
			mOnSeekBarChangeListener.onStartTracking(this);
	}

	private void onScrollStopped() {
		textRaster.setAlpha(0);
		isScrolling = false;
		invalidate();
		if (mOnSeekBarChangeListener != null)
			mOnSeekBarChangeListener.onStopTracking(this);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawTrack(canvas);
		drawText(canvas);
	}

	private void updateProgress(float value, boolean fromUser) {
		float height = getTrackHeight();

		int thumbWidth = thumb.getIntrinsicWidth();
		int thumbHeight = thumb.getIntrinsicHeight();
		int thumbX = (getWidth() - thumbWidth) / 2;
		// value 1 puts the thumb's top at 0, and value 0 puts it at the track height, so its
		// bottom meets the view bottom. Continuing the tap example, 160 × 0.25 = 40, which gives a
		// centre of 60, matching the tap.
		int thumbY = (int) (height * (1 - value));
		thumbYcenter = thumbY + thumbHeight / 2;
		thumb.setBounds(thumbX, thumbY, thumbX + thumbWidth, thumbY + thumbHeight);

		// For example, min 0, max 100 and progress 0.75 give 75. The listener receives the value
		// truncated to int.
		currentValue = min + value * (max - min);

		textRaster.setText(formatValue(currentValue));

		invalidate();

		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onProgressChanged(this, (int) currentValue, fromUser);
		}
	}

	/**
	 * The value range is treated as centimetres. METRIC places a notch per unit but draws only
	 * every 10th, with a long one every 100. IMPERIAL converts to inches with a long notch every
	 * 12 inches, and draws every inch when the spacing exceeds 3 dp, otherwise every second inch.
	 * The offset of (1 - fractional part) × spacing, measured up from the track bottom, aligns
	 * notches with whole units. For example, a minimum of 3.937 in gives an offset of 0.063 ×
	 * spacing.
	 */
	private void drawScale(Canvas canvas) {
		switch (unit) {
		case METRIC:
			double scale = getTrackHeight() / (getMax() - getMin());
			double markerStart = getMin();
			double pos = markerStart - (int) markerStart;
			drawNotchLines(canvas, (1 - pos) * scale, scale, (int) (markerStart + 0.5), 100, 10);
			break;
		case IMPERIAL:
		default:
			double inchRange = LengthFormatter.cmToInches(getMax() - getMin());
			double notchScale = getTrackHeight() / inchRange;
			double notchHeight = notchScale;
			double inchPos = LengthFormatter.cmToInches(getMin());
			double inchStart = inchPos;
			double notchPos = inchStart - (int) inchStart;
			drawNotchLines(canvas, (1 - notchPos) * notchHeight, notchHeight, (int) (inchStart + 0.5), 12, ViewUtils.pxToDpFloat((float) notchHeight) > 3 ? 1 : 2);
			break;
		}
	}

	private void drawTrack(Canvas canvas) {
		canvas.save();
		// The scale and thumb are laid out around getWidth() / 2, so this shift moves them onto
		// the track column at the right edge.
		canvas.translate(getTrackCX() - getWidth() / 2, 0);
		drawScale(canvas);
		drawThumb(canvas);
		canvas.restore();
	}

	private void drawNotchLines(Canvas canvas, double offset, double scale, int index, int mod, int submod) {
		// Starts at the bottom of the track and steps upward one unit at a time until it passes
		// the top padding. index counts the units so long and skipped notches can be chosen.
		double height = getTrackEndY() - offset;
		while (height >= thumbHalfHeight) {
			int length = (index % mod == 0) ? largeNotchLength : smallNotchLength;
			if (length == smallNotchLength) {
				if (index % submod == 0) {
					drawNotch(canvas, (int) height, length);
				}
			} else {
				drawNotch(canvas, (int) height, length);
			}
			height -= scale;
			index++;
		}
	}

	private void drawNotch(Canvas canvas, int y, int length) {
		int width = getWidth();
		// Centres a line of the given length, clipped to the view width.
		float x = (width - Math.min(length, width)) / 2;
		canvas.drawLine(x, y, width - x, y, trackPaint);
	}

	private void drawThumb(Canvas canvas) {
		thumb.draw(canvas);
	}

	private void drawText(Canvas canvas) {
		canvas.save();
		int trackx = thumbYcenter;
		// When the label is rotated by 90 or 270 degrees its text width runs vertically, so it is
		// kept within the view height. For example, with a width of 60 and a thumb centre at 10,
		// 10 - 30 = -20 is below 0, so the label moves to 30.
		if (textRaster.getRotation() == 90 || textRaster.getRotation() == 270) {
			if (trackx - textRaster.getTextWidth() / 2 < 0)
				trackx -= trackx - textRaster.getTextWidth() / 2;
			else if (trackx + textRaster.getTextWidth() / 2 > getHeight())
				trackx -= (trackx + textRaster.getTextWidth() / 2 - getHeight());
		}
		int top = trackx - textRaster.getTextHeight() / 2;
		canvas.translate(getTextLeft(), top);
		textRaster.draw(canvas);
		canvas.restore();
	}

	private int getTrackCX() {
		// The centre x of the track column, which sits flush with the right edge.
		return getWidth() - getTrackBarWidth() / 2;
	}

	private int getTrackBarWidth() {
		// The column is as wide as the wider of a long notch and the thumb.
		return Math.max(largeNotchLength, thumb.getIntrinsicWidth());
	}

	private float getTrackHeight() {
		return getHeight() - verticalPadding * 2;
	}

	private float getTrackEndY() {
		// This is the bottom of the track: the view height minus verticalPadding.
		float padding = (getHeight() - getTrackHeight()) / 2;
		return padding + getTrackHeight();
	}

	private int getTextLeft() {
		int trackBar = getTrackBarWidth();
		return (int) (getWidth() - trackBar - textBgWidth - textSidePadding);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mOnSeekBarChangeListener = listener;
	}

	public void setMin(float min) {
		this.min = min;
	}

	public float getMin() {
		return min;
	}

	public void setMax(float max) {
		this.max = max;
	}

	public float getMax() {
		return max;
	}

	public void setProgress(int progress) {
		// Clamps progress to [min, max] and maps it to a fraction. For example, min 0, max 200 and
		// 50 give 0.25.
		float clamped = Math.max(Math.min(progress, getMax()), getMin());
		float value = (clamped - getMin()) / (getMax() - getMin());
		updateProgress(value, false);
		invalidate();
	}

	private static boolean isPointInRect(int pointX, int pointY, int left, int top, int right, int bottom) {
		// The comparisons are strict, so points on the rectangle's edges count as outside.
		return left < pointX && right > pointX && top < pointY && bottom > pointY;
	}

	private static boolean containsPoint(int pointX, int pointY, Rect rect) {
		return isPointInRect(pointX, pointY, rect.left, rect.top, rect.right, rect.bottom);
	}

	public void setTextRotation(float rotation) {
		// The rotation decides whether drawText keeps the label inside the view height.
		textRaster.setRotation(rotation);
	}
}
