/*
 * Base RelativeLayout for the app's custom views. After inflation it calls onInflated, the hook
 * that subclasses override to set up their children; binding and the hook are both skipped in the
 * layout editor. The remaining members are helpers: visibility toggles, where refreshLayout and
 * resetLayout default to showing and hiding; dp-to-pixel conversion; orientation and tablet
 * checks; and a test-framework ViewOperator marked @Keep.
 */
package com.elvozo.app.layouts.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvozo.app.test.framework.ViewOperator;
import com.elvozo.app.test.framework.ViewOperatorImpl;
import com.elvozo.app.utils.ViewUtils;

/**
 * RelativeLayout whose View fields are bound to the children of the same id name once inflated.
 */
public class MyRelativeLayout extends RelativeLayout {

	public MyRelativeLayout(Context context) {
		super(context);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			// Binding must come before onInflated so that subclass fields are already set when the
			// hook runs.
			ViewUtils.bindViewsDefault(getContext(), this, this);
			onInflated();
		}
	}

	public void onInflated() {
	}

	@Keep
	public ViewOperator viewOperator() {
		return new ViewOperatorImpl(this);
	}

	public Activity getActivity() {
		// Assumes the view was inflated with an Activity context; any other context throws
		// ClassCastException here and in inflateView.
		return (Activity) getContext();
	}

	public void setLayoutVisible(boolean visible) {
		if (visible) {
			showLayout();
		} else {
			hideLayout();
		}
	}

	public void showLayout() {
		setVisibility(View.VISIBLE);
	}

	public void hideLayout() {
		setVisibility(View.GONE);
	}

	public boolean isVisibleState() {
		return getVisibility() == View.VISIBLE;
	}

	/** Shows the layout; subclasses that animate in override it. */
	public void refreshLayout() {
		showLayout();
	}

	/** Hides the layout; subclasses that animate out override it. */
	public void resetLayout() {
		hideLayout();
	}

	public boolean isTabletMode() {
		return com.elvozo.app.utils.ScreenUtils.isTablet(getContext());
	}

	public final int toPixels(int dp) {
		return dpToPixels(dp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public final int dpToPixels(int dp) {
		return ViewUtils.dpToPx(dp);
	}

	public void setScreenPadding(int dp) {
		// Only left and right change, and the value is used as pixels as given, not converted from
		// dp.
		setPadding(dp, getPaddingTop(), dp, getPaddingBottom());
	}

	public <T extends View> T inflateView(int layoutResId) {
		return (T) getActivity().getLayoutInflater().inflate(layoutResId, null);
	}
}
