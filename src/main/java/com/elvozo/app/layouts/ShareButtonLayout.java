/*
 * A relative layout around one image that can be tinted. setTint passes the image's current
 * drawable through ViewUtils.tintDrawable with the given color.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.Tintable;

public class ShareButtonLayout extends MyRelativeLayout implements Tintable {

	public ShareButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ImageView image;

	public ImageView getImage() {
		return image;
	}

	@Override
	public void setTint(int color) {
		Drawable d = image.getDrawable();
		d = ViewUtils.tintDrawable(d, color);
		// Whatever tintDrawable returns is set back on the image, so that result is what gets
		// displayed.
		image.setImageDrawable(d);
	}
}
