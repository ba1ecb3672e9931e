/*
 * Card view base that, once inflated outside the layout editor, binds views through ViewUtils and
 * turns off corner-overlap padding. Its height can be tied to its width by an aspect ratio applied
 * while measuring, after which the onMeasured hook receives the final measured size. Each size
 * change is passed on to an optional listener, and drawable hotspot changes are forwarded to
 * ViewUtils. Small helpers cover hiding, dp conversion, the parent view and a test-framework
 * operator.
 */
package com.elvozo.app.layouts.base;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.events.HasSizeChangedListener;
import com.elvozo.app.events.OnSizeChangedListener;
import com.elvozo.app.test.framework.ViewOperator;
import com.elvozo.app.test.framework.ViewOperatorImpl;
import com.elvozo.app.utils.ViewUtils;

public class MyCardView extends CardView implements HasSizeChangedListener {

    /**
     * Optional; while null, size changes are not reported to anyone.
     */
    private OnSizeChangedListener onSizeChangedListener;

    public MyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        // The layout editor skips the binding and the corner setting, so previews do not depend on
        // the running application.
        if (!isInEditMode()) {
            ViewUtils.bindViewsDefault(getContext(), this, this);
            disableCornerOverlap();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(this, w, h, oldw, oldh);
        }
    }

    /**
     * With overlap prevention off, CardView does not add inner padding to keep content clear of
     * the rounded corners.
     */
    public void disableCornerOverlap() {
        setPreventCornerOverlap(false);
    }

    /**
     * Hook for subclasses, called after every measure pass with the final measured width and
     * height; it does nothing by default.
     */
    protected void onMeasured(int width, int measureSpecHeight) {

    }

    // -1 means no fixed aspect ratio
    private float aspectRatio = -1;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is derived from the width, e.g. width 400 with ratio 0.5 gives a height
        // spec of 200 in the width spec's mode.
        if (aspectRatio != -1) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (w * aspectRatio), MeasureSpec.getMode(widthMeasureSpec)));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }

        // Runs on both branches, so subclasses see the result of either measuring path.
        onMeasured(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * requestLayout makes the new ratio apply on the next measure; setting -1 goes back to the
     * parent's height spec.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public OnSizeChangedListener getOnSizeChangedListener() {
        return onSizeChangedListener;
    }

    @Override
    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        ViewUtils.updateHotspots(this, x, y);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public final int dpToPixels(int dp) {
        return ViewUtils.dpToPx(dp);
    }

    /**
     * Unchecked cast: if the caller's type differs from the real parent, a ClassCastException is
     * thrown where the result is assigned.
     */
    public <T extends View> T getParentView() {
        return (T) getParent();
    }

    /**
     * Kept from code shrinking; each call wraps this view in a new ViewOperatorImpl.
     */
    @Keep
    public ViewOperator viewOperator() {
        return new ViewOperatorImpl(this);
    }

    /**
     * True only when the application singleton reports a debug build.
     */
    public boolean isSettingEnabled() {
        return ElvozoApplication.getElvozoApplication().isDebugBuild();
    }
}
