/*
 * A page container that puts its content and a full-size cover into a content frame under an
 * optional header toolbar. onInflated adds the cover hidden and gives the toolbar a bottom border
 * background. setContent swaps the content and adds the cover again after it. The page callbacks
 * and setScreen pass straight through to the cover's progress and screen states, and isPageActive
 * reports whether the cover is visible.
 */
package com.elvozo.app.layouts;

import com.elvozo.android.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvozo.android.drawable.BorderDrawable;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.navigation.basescreens.ToolbarButtonDef;

import java.util.ArrayList;

public class ScreenLayout extends MyLinearLayout implements PageLayout {

	public ScreenLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScreenLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private boolean detectGestures = false;

	@Override
	public void onInflated() {
		super.onInflated();
		cover = (CoverLayout) inflateView(R.layout.cover);
		screenContentContainer.addView(cover);
		// The width and height are changed only after addView, because addView supplies default
		// layout params when the inflated view has none. Before that, getLayoutParams could be
		// null.
		cover.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
		cover.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
		// The cover starts gone and becomes visible only through the cover's own progress or
		// screen calls.
		cover.setVisibility(View.GONE);
		if (headerToobar != null) {
			// The border is drawn only on the bottom edge, 1dp wide, and converted to pixels for
			// the screen's density.
			BorderDrawable bd = new BorderDrawable();
			bd.setBottom(true);
			bd.setBorderWidth(dpToPixels(1));
			headerToobar.setBackgroundDrawable(bd);
		}
		requestLayout();
	}

	private Toolbar headerToobar;

	public Toolbar getHeaderToolbar() {
		return headerToobar;
	}

	private FrameContainer screenContentContainer;

	public FrameContainer getScreenContentContainer() {
		return screenContentContainer;
	}

	public View getContent() {
		return getScreenContentContainer().getContent();
	}

	public void setContent(View view) {
		screenContentContainer.setContent((ViewGroup) view);
		// The cover is added after the new content so it comes later in the child order and draws
		// above it.
		screenContentContainer.addView(cover);
	}

	public void setDetectGestures(boolean detectGestures) {
		this.detectGestures = detectGestures;
	}

	private ArrayList<ViewGroup> excludes = new ArrayList<ViewGroup>();

	public ArrayList<ViewGroup> getGestureExcludedViews() {
		return excludes;

	}

	private CoverLayout cover;

	public CoverLayout getCover() {
		return cover;
	}

	@Override
	public void onPageHidden() {
		getCover().showProgress();
	}

	@Override
	public void onPageShown() {
		getCover().hideProgress();
	}

	@Override
	public void setScreen(ToolbarButtonDef def) {
		getCover().showScreen(def);
	}

	public void setBorderColor(int color) {
		if (this.headerToobar != null) {
			((BorderDrawable) this.headerToobar.getBackground()).setBorderColor(color);
		}
	}

	@Override
	public boolean isPageActive() {
		// The page counts as active while the cover is visible, not the content.
		return cover.isVisible();
	}

	public void setToolbarBackground(Drawable resource) {
		headerToobar.setBackground(resource);
	}
}
