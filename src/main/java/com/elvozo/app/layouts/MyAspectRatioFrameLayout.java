/*
 * Frame layout whose height follows its measured width times aspectRatio, which defaults to 1 (a
 * square).
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.elvozo.app.layouts.base.MyFrameLayout;

public class MyAspectRatioFrameLayout extends MyFrameLayout {

	public MyAspectRatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float aspectRatio = 1f;

	public float getAspectRatio() {
		return aspectRatio;
	}

	public void setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = getMeasuredWidth();
		// The ratio is height over width: a width of 300 with a ratio of 0.75 gives a height of
		// 225, truncated toward zero.
		int height = (int) (width * aspectRatio);

		// If either side is zero, the first measure result stands and the ratio is not forced.
		if (width != 0 && height != 0)
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

	}

	/**
	 * Gives the layout params an equal share of the screen width for both sides, using rightMargin
	 * as per-item padding: a 1080px screen, a 16px margin and 3 items give (1080-48)/3 = 344.
	 * itemsInRow is rounded only when counting margins, so 2.5 counts 3 margins.
	 */
	public void sizeToScreenWidth(float itemsInRow) {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
		int screenPadding = layoutParams.rightMargin;
		int totalScreenPadding = screenPadding * Math.round((itemsInRow));

		int layoutWidth = (int) ((metrics.widthPixels - totalScreenPadding) / itemsInRow);

		layoutParams.height = layoutParams.width = layoutWidth;
	}
}
