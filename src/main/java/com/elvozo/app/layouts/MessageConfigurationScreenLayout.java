/*
 * Shows a configurable message screen. setScreenConfig copies the title, optional subtitle, icon
 * and hint button from a ToolbarButtonDef into child views, and stores the icon resource and the
 * landscape flag in fields. onMeasure reads those two fields on every measure pass to decide
 * whether the icon shows, so after a rotation the landscape rule applies without another
 * setScreenConfig call. onOrientationChanged makes the layout fill its parent and lays it out
 * again.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.layouts.base.FlowLayout;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.navigation.basescreens.ToolbarButtonDef;
import com.elvozo.app.views.MyTextView;
import com.elvozo.utils.StringUtils;

public class MessageConfigurationScreenLayout extends MyLinearLayout {

	public MessageConfigurationScreenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private MyTextView subtitle;
	private MyTextView title;
	private MyTextView button;
	private FlowLayout flowContainer;
	private FrameLayout buttonContainer;
	private ImageView image;
	private boolean hideInLandscape;
	private int imageRes;

	/**
	 * Title and hint are written only when non-empty, so an empty value leaves the earlier text in
	 * place, and an empty hint does not hide the button container. Of the children used here, only
	 * subtitle is checked for null.
	 */
	public void setScreenConfig(ToolbarButtonDef config) {
		if (StringUtils.notEmpty(config.getTitle())) {
			title.setText(config.getTitle());
		}
		if (subtitle != null) {
			if (StringUtils.notEmpty(config.getSubtitle())) {
				subtitle.show();
				subtitle.setText(config.getSubtitle());
				if (config.getSubtitleClickListener() != null) {
					subtitle.setOnClickListener(config.getSubtitleClickListener());
				}
			} else {
				subtitle.hide();
			}
		}
		if (config.getIconResId() != 0) {
			// A zero id means no icon, and it is stored so onMeasure keeps the image gone in both
			// orientations.
			imageRes = config.getIconResId();
			image.setImageResource(imageRes);
			image.setVisibility(View.VISIBLE);
		} else {
			imageRes = 0;
			image.setVisibility(View.GONE);
		}
		if (StringUtils.notEmpty(config.getHint())) {
			buttonContainer.setVisibility(View.VISIBLE);
			button.show();
			button.setText(config.getHint());
			button.setOnClickListener(config.getClickListener());
		}
		// Only stored here; onMeasure applies it on the next measure pass.
		hideInLandscape = config.isHideInLandscape();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!isInEditMode()) {
			// With an icon and hideInLandscape true, the image is gone in landscape and visible in
			// portrait; with imageRes 0 it is gone in both. In the layout editor preview this step
			// is skipped.
			if ((hideInLandscape && isLandscape()) || imageRes == 0) {
				image.setVisibility(View.GONE);
			} else {
				image.setVisibility(View.VISIBLE);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onOrientationChanged() {
		super.onOrientationChanged();
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Both sides are set to MATCH_PARENT on the existing params, so the view must already have
		// params from its parent.
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		setLayoutParams(layoutParams);
		requestLayout();
	}

	/**
	 * The cast throws ClassCastException if the root of the inflated layout is not this class.
	 */
	public static MessageConfigurationScreenLayout inflateFrom(BaseActivity activity, int layout) {
		MessageConfigurationScreenLayout res = (MessageConfigurationScreenLayout) activity.inflate(layout);
		return res;
	}

	public MyTextView getSubtitle() {
		return subtitle;
	}

	public MyTextView getTitle() {
		return title;
	}

	public MyTextView getButton() {
		return button;
	}

	public FlowLayout getFlowContainer() {
		return flowContainer;
	}
}
