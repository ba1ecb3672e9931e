/*
 * Inbox button with an item-count label and an icon that can be recolored through the Tintable
 * interface.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.MyTextView;
import com.elvozo.app.views.Tintable;

public class InboxButtonLayout extends MyRelativeLayout implements Tintable{
	private MyTextView numberOfItems;
	private ImageView image;

	public InboxButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public MyTextView getNumberOfItems() {
		return numberOfItems;
	}


	@Override
	public void setTint(int color) {
		// Tints whatever drawable the icon shows right now, including one left by an earlier
		// setTint, and installs the result in place of it.
		Drawable replacementdrawable =ViewUtils.tintDrawable(image.getDrawable(),color);
		 image.setImageDrawable(replacementdrawable);
	}
	
}
