/*
 * Rotates the sketch layout it holds to the last given angle. At a sideways angle it gives the
 * sketch this container's width and height swapped, so the rotated sketch still fills the
 * container. Sizing runs on every rotation change and on every size change of this container.
 */
package com.elvozo.app.views.cam;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.app.camera.CameraUtils;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.sketch.SketchLayout;

public class RotateContainer extends MyFrameLayout implements RotationListener {

    private SketchLayout sketchLayout;
    private float currentRotation;

    public RotateContainer(Context context, AttributeSet atts) {
        super(context, atts);
    }


    @Override
    public void onRotationChanged(float angle, boolean animate) {
        currentRotation = angle;
        sketchLayout.setRotation(currentRotation);
        updateSketchSize();
    }

    /**
     * Example: a 1080x1920 container at a sideways angle gives the sketch 1920x1080. The layout
     * request is posted, so it runs after the current call returns, including calls made from
     * onSizeChanged.
     */
    private void updateSketchSize() {
        if (CameraUtils.isSideways(currentRotation)) {
            sketchLayout.getLayoutParams().width = getHeight();
            sketchLayout.getLayoutParams().height = getWidth();
        } else {
            sketchLayout.getLayoutParams().width = getWidth();
            sketchLayout.getLayoutParams().height = getHeight();
        }
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSketchSize();
    }
}
