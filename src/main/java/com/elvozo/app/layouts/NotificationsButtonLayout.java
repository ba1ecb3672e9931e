/*
 * Relative layout holding a button image and a count text. Through Tintable, callers can recolour
 * the image, and getNumberOfItems gives callers the count view to fill.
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

public class NotificationsButtonLayout extends MyRelativeLayout implements Tintable {
    private ImageView image;

    public MyTextView getNumberOfItems() {
        return numberOfItems;
    }

    private MyTextView numberOfItems;

    public NotificationsButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTint(int color) {
        // Tints the drawable the image holds now and sets the result back, so a repeated call
        // starts from the last tinted drawable.
        Drawable wrappedDrawable = ViewUtils.tintDrawable(image.getDrawable(), color);
        image.setImageDrawable(wrappedDrawable);
    }
}
