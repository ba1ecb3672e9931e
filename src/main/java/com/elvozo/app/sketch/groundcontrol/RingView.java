/*
 * Circular icon view drawn in layers by onDraw: a background disc, an inset drawable, an inner
 * colored disc, centered text, a selection ring and a translucent overlay. Most setters store the
 * value and call invalidate, but setSolidSelection only shows on the next redraw. center is half
 * the width and serves as x, y and outer radius, so the discs line up only when the view is
 * square. Inner radius, inner color and image can also come from XML attributes.
 */
package com.elvozo.app.sketch.groundcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.elvozo.android.R;

public class RingView extends View {

	private int imageResId;
	private int innerRadius;
	private int defaultMargin = 0;
	/**
	 * -1 means defaultMargin (8dp) is used instead. Any value of zero or more is used directly as
	 * pixels.
	 */
	private int resIdMargin = -1;
	private int innerColor;
	private int bgColor = Color.WHITE;
	private boolean isSelected;
	private boolean isOutLined;
	private float innerTextSize;
	private String innerText;
	/**
	 * Set in onSizeChanged and zero before the first layout, so anything drawn earlier collapses
	 * to the origin.
	 */
	private int center;

	private final Paint paint = new Paint();
	private final Paint colorSelectionPaint = new Paint();
	private final Paint solidSelectionPaint = new Paint();

	public RingView(Context context) {
		super(context);
		initPaints();
	}

	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();

		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.RingView, 0, 0);

		try {
			innerRadius = array.getDimensionPixelSize(
					R.styleable.RingView_inner_radius, 0);
			innerColor = array.getColor(R.styleable.RingView_inner_color, 0);
			imageResId = array.getResourceId(R.styleable.RingView_inner_img, 0);
		} finally {
			array.recycle();
		}
	}

	private boolean isSolidSelection;

	private void initPaints() {
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		colorSelectionPaint.setAntiAlias(true);
		colorSelectionPaint.setStrokeWidth(dpToPx(4));
		colorSelectionPaint.setColor(0xCCFFFFFF);
		colorSelectionPaint.setStyle(Paint.Style.STROKE);
		solidSelectionPaint.setAntiAlias(true);
		solidSelectionPaint.setStyle(Paint.Style.FILL);
		solidSelectionPaint.setColor(0x80FFFFFF);
		defaultMargin = dpToPx(8);
	}

	/**
	 * The value is stored without conversion and drawn as a radius in pixels.
	 */
	public void setInnerRadiusInDP(int innerRadius) {
		this.innerRadius = innerRadius;
		invalidate();
	}

	public void setInnerColor(int innerColor) {
		this.innerColor = innerColor;
		invalidate();
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		center = getWidth() / 2;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Context context = getContext();

		// A white bgColor, which is the default, means no background disc is drawn.
		if (bgColor != Color.WHITE) {
			paint.setColor(bgColor);
			canvas.drawCircle(center, center, center, paint);
		}

		// 0 means no image; only a resource id above zero is drawn.
		if (imageResId > 0) {
			Drawable drawable = context.getResources().getDrawable(imageResId);
			// Example at density 2: the default 16px margin on a 96px view gives drawable bounds
			// from 16 to 80.
			int margin = resIdMargin < 0 ? defaultMargin : resIdMargin;
			drawable.setBounds(margin, margin, getWidth() - margin,
					getHeight() - margin);
			drawable.draw(canvas);
		}

		paint.setColor(innerColor);
		canvas.drawCircle(center, center, innerRadius, paint);

		if (innerText != null) {
			paint.setColor(Color.WHITE);
			// Text is drawn only when its size is positive. It is centered horizontally from the
			// measured bounds, with the baseline fixed 30dp from the top.
			if (innerTextSize > 0) {
				paint.setAntiAlias(true);
				paint.setTextSize(innerTextSize);
				Rect bounds = new Rect();
				paint.getTextBounds(innerText, 0, innerText.length(), bounds);
				canvas.drawText(innerText, (getWidth() - bounds.width()) / 2,
						dpToPx(30), paint);
			}
		}

		if (isSelected) {
			if (isOutLined) {
				// The grey replaces the shared paint's color and remains in place for later draws.
				colorSelectionPaint.setColor(0xFFCACACA);
			}

			// The stroke is 4dp wide and centered on a radius of center - 2dp, so it covers center
			// - 4dp to center and stays inside the view.
			canvas.drawCircle(center, center, center - dpToPx(2),
					colorSelectionPaint);
		}

		if (isSolidSelection) {
			canvas.drawCircle(center, center, center, solidSelectionPaint);
		}
	}

	public int dpToPx(float dp) {
		// Adds 0.5 to round to the nearest pixel: 3dp at density 1.5 is 4.5, which becomes 5.
		return (int) (dp * getContext().getResources().getDisplayMetrics().density + .5f);
	}

	public void setResId(int resIdRes) {
		this.imageResId = resIdRes;
		invalidate();
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
		invalidate();
	}

	public void setSolidSelection() {
		isSolidSelection = true;
	}

	public void setResIdMargin(int resIdMargin) {
		this.resIdMargin = resIdMargin;
		invalidate();
	}

}
