/*
 * Image tile with two overlay texts and a background view. onInflated sets the image to
 * center-crop scaling, gives it the cache manager's placeholder drawable and puts a selector
 * drawable in its foreground. Click listeners are forwarded to the image as well as the frame.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;
import com.elvozo.utils.ImageFitMode;

public class ImageWithText2 extends MyFrameLayout {

    private MyImageView image;
    private MyTextView text;
    private MyTextView centerText;
    private View backgroundColor;

    public ImageWithText2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInflated() {
        super.onInflated();
        image.setImageScaleMethod(ImageFitMode.CenterCrop);
        image.setPlaceHolderDrawable(ElvozoApplication.getElvozoApplication().getCacheManager().getPlaceholderDrawable());
        image.setForeground(R.drawable.selector_on_img);
    }

    public MyImageView getImage() {
        return image;
    }

    public MyTextView getText() {
        return text;
    }

    public MyTextView getCenterText() {
        return centerText;
    }

    public View getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Registered on the frame and on the image, so a tap that the image handles itself still
        // reaches the same listener.
        super.setOnClickListener(l);
        image.setOnClickListener(l);
    }

}
