package com.elvozo.app.layouts.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elvozo.android.R;

import com.elvozo.app.test.framework.ViewOperator;
import com.elvozo.app.test.framework.ViewOperatorImpl;
import com.elvozo.app.utils.TabletUtils;
import com.elvozo.app.utils.ViewUtils;

/**
 * FrameLayout whose View fields are bound to the children of the same id name once inflated.
 */
public class MyFrameLayout extends FrameLayout {

	public MyFrameLayout(Context context) {
		super(context);
	}

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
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

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * True when the layout is set up for a tablet.
	 */
	public boolean isSettingEnabled() {
		return TabletUtils.resolveTabletMode(getResources().getBoolean(R.bool.isTablet));
	}

	public boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public final int dpToPixels(int dp) {
		return ViewUtils.dpToPx(dp);
	}

	public void setScreenPadding(int dp) {
		setPadding(dp, getPaddingTop(), dp, getPaddingBottom());
	}

	public <T extends View> T inflateView(int layoutResId) {
		return (T) getActivity().getLayoutInflater().inflate(layoutResId, null);
	}
}
