/*
 * Photo picker cell with an image inside a card container and a selection marker. The inherited
 * aspectRatio, 1 by default, sets its height from its width.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvozo.app.layouts.base.MyCardView;
import com.elvozo.app.viewfactory.DecoratedView;
import com.elvozo.app.viewfactory.DecorationType;
import com.elvozo.app.views.MyImageView;
import com.elvozo.utils.ImageFitMode;

public class PhotoPickerScreenItemLayout2 extends MyAspectRatioFrameLayout implements DecoratedView {

    private MyCardView imageContainer;

    public MyCardView getImageContainer() {
        return imageContainer;
    }

    public PhotoPickerScreenItemLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView getImage() {
        return image;
    }

    private MyImageView image;

    public ImageView getMarker() {
        return marker;
    }

    private ImageView marker;

    @Override
    public DecorationType getDecorationType() {
        return DecorationType.MARGIN;
    }

    @Override
    public void onInflated() {
        // Sets crop scaling once after inflation so the image fills the cell; callers can still
        // change it through getImage.
        super.onInflated();
        image.setImageScaleMethod(ImageFitMode.CenterCrop);
    }

}
