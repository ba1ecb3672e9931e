package com.elvozo.app.views;

import android.content.Context;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.elvozo.app.events.OnSizeChangedListener;

/**
 * An image view that shows an image described by an image descriptor and reports its size
 * changes to a listener.
 */
public class MyZoomableImageView extends AppCompatImageView {
    private OnSizeChangedListener onSizeChangedListener;
    private RectF initialMappingRect;
    private Object imageDescriptor;

    public MyZoomableImageView(Context context) {
        super(context);
    }

    public MyZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialMappingRect(RectF rect) {
        initialMappingRect = rect;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        onSizeChangedListener = listener;
    }

    public Object getImageDescriptor() {
        return imageDescriptor;
    }

    public void setImageDescriptor(Object imageDescriptor) {
        this.imageDescriptor = imageDescriptor;
    }

    private float gestureSpan;

    /** A pinch the sketch declined zooms the image about the pinch focus. */
    public void onGestureBegin(TouchScaleDetector detector) {
        gestureSpan = (float) Math.hypot(detector.getSpanX(), detector.getSpanY());
        setScaleType(ScaleType.MATRIX);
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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(this, w, h, oldw, oldh);
        }
    }
}
