/*
 * Photo picker grid cell with an image, title, selection marker and gradient, which callers reach
 * through getters. The cell is always measured as a square.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.viewfactory.DecoratedView;
import com.elvozo.app.viewfactory.DecorationType;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;

public class PhotoPickerScreenItemLayout extends MyFrameLayout implements DecoratedView {
    public MyImageView getImage() {
        return image;
    }

    private MyImageView image;

    public MyTextView getTitle() {
        return title;
    }

    private MyTextView title;

    public ImageView getMarker() {
        return marker;
    }

    private ImageView marker;
    private View gradient;

    public View getGradient() {
        return gradient;
    }

    @Override
    public DecorationType getDecorationType() {
        return DecorationType.MARGIN;
    }

    public PhotoPickerScreenItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With an EXACTLY 200px width spec the cell measures 200x200, whatever height spec it was
     * given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square item: the width spec is used for both dimensions
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
