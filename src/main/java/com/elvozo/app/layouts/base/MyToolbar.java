/*
 * Keeps a toolbar's title and background in step with whichever page a listener describes.
 * setToolbarBackgroundColor records the full base colour. updateLayout takes a page index, a
 * scroll offset and a threshold. It asks the listener for that page's title and bar style, then
 * repaints the background with the base colour's alpha scaled by how much of the bar should show.
 * Shadow is switched on its own through elevation.
 */
package com.elvozo.app.layouts.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.elvozo.app.utils.ViewUtils;

/**
 * Toolbar of a stack screen: its title and background follow the page its listener describes,
 * fading in as the page scrolls under it.
 */
public class MyToolbar extends Toolbar {

	public interface MyToolbarListener {
		boolean hasPageAt(int pageOffset);

		float getNavigationProgressAt(int pageOffset);

		int getBaseColorAt(int pageOffset);

		String getTitleAt(int pageOffset);

		String getPageTitleAt(int pageOffset);

		int getMinTopAt(int pageOffset);

		BarStyle getStyleAt(int pageOffset);
	}

	private MyToolbarListener myToolbarListener;
	private View logoView;
	/**
	 * Base colour whose alpha updateLayout scales. It starts as opaque white, so a bar with no
	 * colour set fades in as white.
	 */
	private int toolbarBackgroundColor = Color.WHITE;

	public MyToolbar(Context context) {
		super(context);
	}

	public MyToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public View getLogoView() {
		return logoView;
	}

	public void setMyToolbarListener(MyToolbarListener listener) {
		this.myToolbarListener = listener;
	}

	public void setToolbarBackgroundColor(int color) {
		// Stored before painting, so later updateLayout calls scale this full colour and not the
		// already faded background.
		toolbarBackgroundColor = color;
		setBackgroundColor(color);
	}

	public void setPageTransition(float transition, boolean animate) {
	}

	public void setNeedsNavigationIconAnimation(boolean needsNavigationIconAnimation) {
	}

	public void setNeedsShadow(boolean needsShadow) {
		// 4dp of elevation casts the shadow, and 0 removes it.
		ViewCompat.setElevation(this, needsShadow ? ViewUtils.dpToPx(4) : 0);
	}

	/**
	 * Shows the page's title; a collapsible bar gets its background only once the page has
	 * scrolled past minTop.
	 */
	public void updateLayout(int page, int offset, int minTop) {
		// With no listener, or no page at that index, the bar keeps its current title and
		// background untouched.
		if (myToolbarListener == null || !myToolbarListener.hasPageAt(page)) {
			return;
		}
		setTitle(myToolbarListener.getTitleAt(page));
		BarStyle style = myToolbarListener.getStyleAt(page);
		// Share of the base alpha to keep: 1 (fully painted) for any style not handled below, and
		// 0 for Transparent.
		float fraction = 1f;
		if (style == BarStyle.Transparent) {
			fraction = 0f;
		} else if (style == BarStyle.Collapsible || style == BarStyle.CollapsibleWithTitle) {
			// Ratio of offset to minTop, clamped to 0..1. With minTop 200, an offset of 50 gives
			// 0.25, 300 gives 1 and a negative offset gives 0. A minTop of 0 or less counts as
			// fully scrolled, which also avoids dividing by zero.
			fraction = minTop <= 0 ? 1f : Math.max(0f, Math.min(1f, offset / (float) minTop));
		}
		// Only the alpha channel is scaled: a base alpha of 255 at 0.25 gives 63.75, which rounds
		// to 64.
		int alpha = Math.round(Color.alpha(toolbarBackgroundColor) * fraction);
		// Puts the scaled alpha in the top byte and keeps the base RGB from the low 24 bits, so
		// white at alpha 64 becomes 0x40FFFFFF.
		setBackgroundColor((alpha << 24) | (toolbarBackgroundColor & 0xffffff));
	}
}
