/*
 * Relative layout that applies a tint colour to its button's normal and pressed icons through the
 * Tintable interface.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.MyButton;
import com.elvozo.app.views.Tintable;

public class MyTintableLayout extends MyRelativeLayout implements Tintable {
	private MyButton button;

	public MyTintableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTint(int color) {
		Drawable normal = ViewUtils.tintDrawable(button.getIconNormal(), color);
		Drawable pressed = ViewUtils.tintDrawable(button.getIconPressed(), color);
		button.setIconNormal(normal);
		button.setIconPressed(pressed);
	}
}
