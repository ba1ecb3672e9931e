/*
 * Row layout with name and value texts, a status icon and an action icon, where the checked state
 * drives whether the status icon shows. onInflated gives the icon the checkmark drawable.
 * setChecked passes the state to the base class, then shows or hides that icon through
 * ViewAnimations.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvozo.android.R;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.utils.ViewAnimations;
import com.elvozo.app.views.MyTextView;

public class FilterEntryLayout extends MyLinearLayout{
	private MyTextView name;
	private MyTextView value;
	private ImageView icon;
	private ImageView actionIcon;
	
	public FilterEntryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onInflated() {
		super.onInflated();
		icon.setImageResource(R.drawable.checkmark);
	}

	public MyTextView getName() {
		return name;
	}

	public MyTextView getValue() {
		return value;
	}

	public ImageView getIcon() {
		return icon;
	}

	public ImageView getActionIcon() {
		return actionIcon;
	}
	
	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		if (checked) {
			ViewAnimations.setVisible(icon);
		} else {
			ViewAnimations.setInvisible(icon);
		}
	}
}
