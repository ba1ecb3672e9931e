/*
 * Card-style message layout that exposes its image, title, text and action-text views. After
 * inflation it crops the image to fill and sets the card's width.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.layouts.base.MyCardView;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;
import com.elvozo.utils.ImageFitMode;

public class CustomMessageLayout extends MyFrameLayout {

    private MyCardView content;
    private MyImageView image;
    private MyTextView title;
    private MyTextView text;
    private MyTextView actionText;

    public CustomMessageLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onInflated() {
        super.onInflated();
        image.setImageScaleMethod(ImageFitMode.CenterCrop);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        // Debug builds, or a true isSettingEnabled(), get a fixed 380dp card. Otherwise the card
        // is the screen width minus 32dp; at 3 px per dp, a 1080px screen gives 1080 - 96 = 984px.
        if (ElvozoApplication.getElvozoApplication().isDebugBuild() || isSettingEnabled()) {
            lp.width = ViewUtils.dpToPx(380);
        } else {
            lp.width = ScreenUtils.getScreenSize((Context) getActivity()).x - ViewUtils.dpToPx(32);
        }
    }

    public MyCardView getContent() {
        return content;
    }

    public MyImageView getImage() {
        return image;
    }


    public MyTextView getTitle() {
        return title;
    }

    public MyTextView getText() {
        return text;
    }

    public MyTextView getActionText() {
        return actionText;
    }
}
