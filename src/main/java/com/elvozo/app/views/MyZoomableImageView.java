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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(this, w, h, oldw, oldh);
        }
    }
}
