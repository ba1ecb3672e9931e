package com.elvozo.app.navigation.basescreens;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tab strip that underlines the selected tab and moves the underline along with the scroll offset.
 */
class SlidingTabIndicator extends LinearLayout {

	private final int bottomBorderThickness;
	private final Paint bottomBorderPaint;

	private final int selectedIndicatorThickness;
	private final Paint selectedIndicatorPaint;

	private final Paint dividerPaint;

	private final int foregroundColor;

	private int selectedPosition;
	private float positionOffset;

	private SlidingTabLayout.TabColorizer customColorizer;
	private final TabColors defaultColors;

	SlidingTabIndicator(Context context) {
		this(context, null);
	}

	SlidingTabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout, like other ViewGroups, skips onDraw by default. Without this call the
		// underline is never painted.
		setWillNotDraw(false);

		float density = getResources().getDisplayMetrics().density;

		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
		int themeForegroundColor = outValue.data;

		foregroundColor = setColorAlpha(themeForegroundColor, (byte) 0x26);

		defaultColors = new TabColors();
		defaultColors.setIndicatorColors(0xFF33b5e5);
		defaultColors.setDividerColors(setColorAlpha(themeForegroundColor, (byte) 0x20));

		// Sizes are dp converted to whole pixels. At density 2.0 the border is 4 px and the
		// indicator (below) is 8 px.
		bottomBorderThickness = (int) (2 * density);
		bottomBorderPaint = new Paint();
		bottomBorderPaint.setColor(foregroundColor);

		selectedIndicatorThickness = (int) (4 * density);
		selectedIndicatorPaint = new Paint();

		dividerPaint = new Paint();
		dividerPaint.setStrokeWidth((int) (1 * density));
	}

	void setCustomTabColorizer(SlidingTabLayout.TabColorizer tabColorizer) {
		customColorizer = tabColorizer;
		invalidate();
	}

	void setSelectedIndicatorColors(int... colors) {
		// Make sure that the custom colorizer is removed
		customColorizer = null;
		defaultColors.setIndicatorColors(colors);
		invalidate();
	}

	void setDividerColors(int... colors) {
		// Make sure that the custom colorizer is removed
		customColorizer = null;
		defaultColors.setDividerColors(colors);
		invalidate();
	}

	/**
	 * position is the tab currently under the underline. positionOffset is how far it has moved
	 * toward position + 1.
	 */
	void onPageScrolled(int position, float positionOffset) {
		selectedPosition = position;
		this.positionOffset = positionOffset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int childCount = getChildCount();
		// A custom colorizer, when set, replaces the default colors completely.
		final SlidingTabLayout.TabColorizer tabColorizer = customColorizer != null ? customColorizer : defaultColors;

		// Thick colored underline below the current selection
		if (childCount > 0) {
			// selectedPosition must index an existing child. getChildAt gives null past the end.
			View selectedTitle = getChildAt(selectedPosition);
			int left = selectedTitle.getLeft();
			int right = selectedTitle.getRight();
			int color = tabColorizer.getIndicatorColor(selectedPosition);

			// The underline only slides and blends when there is a next tab. On the last tab it
			// stays under that tab.
			if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
				int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
				if (color != nextColor) {
					// The offset is the weight of the next color. At 0.25 the result is 25% next
					// color and 75% current color.
					color = blendColors(nextColor, color, positionOffset);
				}

				// Draw the selection partway between the tabs
				View nextTitle = getChildAt(selectedPosition + 1);
				// Both edges are interpolated linearly. Offset 0.5 with left 0 and next left 100
				// gives left 50.
				left = (int) (positionOffset * nextTitle.getLeft() + (1.0f - positionOffset) * left);
				right = (int) (positionOffset * nextTitle.getRight() + (1.0f - positionOffset) * right);
			}

			selectedIndicatorPaint.setColor(color);

			canvas.drawRect(left, height - selectedIndicatorThickness, right, height, selectedIndicatorPaint);
		}

	}

	/**
	 * Set the alpha value of the {@code color} to be the given {@code alpha} value.
	 */
	private static int setColorAlpha(int color, byte alpha) {
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * Blend {@code color1} and {@code color2} using the given ratio.
	 * 
	 * @param ratio
	 *            of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend, 0.0 will return {@code color2}.
	 */
	private static int blendColors(int color1, int color2, float ratio) {
		final float inverseRatio = 1f - ratio;
		float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
		float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
		float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
		// The result is always opaque, whatever alpha the inputs carry.
		return Color.rgb((int) r, (int) g, (int) b);
	}

	/**
	 * Colors cycle by position modulo the array length, so at least one color is needed. With 3
	 * colors, position 4 uses colors[1].
	 */
	private static class TabColors implements SlidingTabLayout.TabColorizer {
		private int[] indicatorColors;
		private int[] dividerColors;

		@Override
		public final int getIndicatorColor(int position) {
			return indicatorColors[position % indicatorColors.length];
		}

		void setIndicatorColors(int... colors) {
			indicatorColors = colors;
		}

		void setDividerColors(int... colors) {
			dividerColors = colors;
		}
	}
}
