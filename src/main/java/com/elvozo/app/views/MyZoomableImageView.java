package com.elvozo.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * The app's image view (MyImageView) that also zooms its image with a pinch the sketch declines,
 * and keeps any image descriptor it is given.
 */
public class MyZoomableImageView extends MyImageView {
    private Object imageDescriptor;

    public MyZoomableImageView(Context context) {
        super(context);
    }

    public MyZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Object getImageDescriptor() {
        return imageDescriptor;
    }

    public void setImageDescriptor(Object imageDescriptor) {
        this.imageDescriptor = imageDescriptor;
        if (imageDescriptor instanceof com.elvozo.thumbs.ImageSource) {
            setImageDescriptor((com.elvozo.thumbs.ImageSource) imageDescriptor);
        }
    }

    /** The shown bitmap as a drawable with the bitmap's bounds; null while there is none. */
    public Drawable getDrawable() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return null;
        }
        Drawable d = new BitmapDrawable(getResources(), bitmap);
        d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return d;
    }

    private float gestureSpan;

    /** A pinch the sketch declined zooms the image about the pinch focus. */
    public void onGestureBegin(TouchScaleDetector detector) {
        gestureSpan = (float) Math.hypot(detector.getSpanX(), detector.getSpanY());
    }

    public void onGestureUpdate(TouchScaleDetector detector) {
        float span = (float) Math.hypot(detector.getSpanX(), detector.getSpanY());
        if (gestureSpan > 0 && span > 0) {
            android.graphics.Matrix m = new android.graphics.Matrix(getImageMatrix());
            m.postScale(span / gestureSpan, span / gestureSpan, detector.getFocusX(), detector.getFocusY());
            setImageMatrix(m);
        }
        gestureSpan = span;
    }

    public void onGestureEnd(TouchScaleDetector detector) {
        onGestureUpdate(detector);
    }

    public void finishScaling() {
        gestureSpan = 0;
    }
}
