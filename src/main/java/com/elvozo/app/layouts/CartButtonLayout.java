/*
 * Cart icon with an item-count badge. setTint recolours the icon. updateCartBadge reads the item
 * count from the application's request handlers, formats it into the badge, and shows or hides the
 * badge to match.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.MyTextView;
import com.elvozo.app.views.Tintable;

public class CartButtonLayout extends MyFrameLayout implements Tintable {

    private MyTextView numberOfItems;
    private ImageView cartImage;

    public CartButtonLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyTextView getNumberOfItems() {
        return numberOfItems;
    }

    public ImageView getCartImage() {
        return cartImage;
    }

    @Override
    public void setTint(int tintColor) {
        // The tinted result from ViewUtils replaces the image's drawable.
        Drawable tintDrawable = ViewUtils.tintDrawable(cartImage.getDrawable(), tintColor);
        cartImage.setImageDrawable(tintDrawable);
    }

    public void updateCartBadge() {
        // Before the request handlers exist there is no count to show, so the badge is hidden.
        if (BaseElvozoApplication.getInstance2().getRequestHandlers() != null) {// Continue only if the request handlers were already initialized
            // The size is reset to 13dip on every call because the 99+ branch shrinks it, and a
            // later smaller count must not keep that smaller size.
            getNumberOfItems().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            int itemsCount = BaseElvozoApplication.getInstance2().getRequestHandlers().getItemCount();

            String string;
            if (itemsCount == 0) {
                string = "0";
            } else if (itemsCount < 100) {
                string = "" + itemsCount;
            } else {
                // Counts of 100 or more show as "99+", at size 10 through setTextSize(float),
                // which TextView reads in sp.
                string = "99+";
                getNumberOfItems().setTextSize(10);
            }
            getNumberOfItems().setText(string);

            // A zero count hides the badge even though its text was set to "0"; any other count
            // gets the green circle background.
            if (itemsCount == 0) {
                getNumberOfItems().hide();
            } else {
                getNumberOfItems().setBackgroundResource(R.drawable.green_circle);
                getNumberOfItems().show();
            }
        } else {
            getNumberOfItems().hide();
        }
    }
}
