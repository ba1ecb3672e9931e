/*
 * A row that exposes a title, a chat image and a close button, with the image clipped to a circle
 * after inflation. The class is final, so changes mean composing it rather than subclassing it.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;

public final class VisualChatEntryPointItemLayout extends com.elvozo.app.layouts.base.MyLinearLayout {
    private MyTextView title;
    private MyImageView visualChatImageRep;
    private ImageView close;

    public final MyTextView getTitle() {
        return title;
    }

    public final MyImageView getImage() {
        return visualChatImageRep;
    }

    public final ImageView getCloseButton() {
        return close;
    }

    @Override
    public void onInflated() {
        super.onInflated();
        // Runs after the base class's inflation step, so visualChatImageRep must be bound by then.
        visualChatImageRep.setClipCircle(true);
    }

    public VisualChatEntryPointItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
