/*
 * Layout pairing a text view with an icon and a badge image; it exposes each view and toggles the
 * badge's visibility.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.utils.ViewAnimations;
import com.elvozo.app.views.MyTextView;

public class BadgedTextLayout extends MyLinearLayout {

    private MyTextView text;
    private ImageView badge;
    private ImageView icon;

    public BadgedTextLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyTextView getText() {
        return text;
    }
    public ImageView getBadge() {
        return badge;
    }
    public ImageView getIcon() {
		return icon;
	}

    /**
     * Switches only the badge, between the ViewAnimations visible and gone states; the text and
     * icon are left as they are.
     */
    public void setShowBadge(boolean show) {
        if (show)
            ViewAnimations.setVisible(badge);
        else
            ViewAnimations.setGone(badge);
    }
}
