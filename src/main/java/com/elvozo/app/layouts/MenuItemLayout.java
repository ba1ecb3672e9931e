/*
 * Builds a menu row. The constructor inflates a fixed item layout, moves its children into this
 * relative layout, then fills the text and icon from the MenuItem XML attributes. Afterwards the
 * setters can change the title, text color and icon, and disabling the row dims it.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvozo.android.R;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.MyTextView;

public class MenuItemLayout extends MyRelativeLayout {

	private MyTextView text;
	private ImageView icon;

	public MenuItemLayout(Context context) {
		this(context, null, 0);
	}

	public MenuItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MenuItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER_VERTICAL);

		// The context must be a BaseActivity, or this cast throws.
		ViewGroup root = (ViewGroup) ((BaseActivity) getActivity()).inflateAndWire(R.layout.menu_item_layout, this);

		// Each child is detached from the inflated root before it is added here, because a view
		// that still has a parent cannot be added elsewhere. Taking index 0 each time keeps the
		// original order.
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			ViewUtils.removeFromParent(v);
			addView(v);
		}

		// show_icon defaults to true, so the icon is shown unless the attribute turns it off. The
		// text and icon fields are dereferenced here, so inflation must have set them.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuItem);
			String titleStr = a.getString(R.styleable.MenuItem_item_text);
			Drawable icon = a.getDrawable(R.styleable.MenuItem_item_icon);
			boolean show = a.getBoolean(R.styleable.MenuItem_show_icon, true);
			a.recycle();
			this.icon.setImageDrawable(icon);
			this.text.setText(titleStr);
			if (show) {
				this.icon.setVisibility(VISIBLE);
			} else {
				this.icon.setVisibility(GONE);
			}

		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setAlpha(enabled ? 1.0f : 0.5f);
	}

	public void setTitle(String header) {
		text.setText(header);
	}

	public void setTextColor(int textColor) {
		// textColor is a color resource id that is resolved here, not a packed color value.
		text.setTextColor(getResources().getColor(textColor));
	}

	/**
	 * Forces the icon visible, even if show_icon or setIconDrawableVisibility hid it earlier.
	 */
	public void setIconDrawable(Drawable drawable) {
		icon.setVisibility(VISIBLE);
		icon.setImageDrawable(drawable);
	}

	public void setIconDrawableVisibility(int visibility) {
		icon.setVisibility(visibility);
	}

	public MyTextView getText() {
		return text;
	}

}
