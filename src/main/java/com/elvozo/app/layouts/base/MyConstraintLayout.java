/*
 * ConstraintLayout base that records the orientation at inflation and, outside the layout editor,
 * binds views through ViewUtils before calling the onInflated hook. Later configuration changes
 * call onOrientationChanged only when the orientation differs from the recorded one. Size changes
 * go to an optional listener, and hotspot changes go to ViewUtils. Helpers give the hosting
 * activity, the display size and equal left and right padding.
 */
package com.elvozo.app.layouts.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.support.annotation.Keep;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.elvozo.app.events.HasSizeChangedListener;
import com.elvozo.app.events.OnSizeChangedListener;
import com.elvozo.app.test.framework.ViewOperator;
import com.elvozo.app.test.framework.ViewOperatorImpl;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.utils.ViewUtils;

public class MyConstraintLayout extends ConstraintLayout implements HasSizeChangedListener {
    /**
     * Orientation last seen; set in onFinishInflate and updated after each change that differs
     * from it.
     */
    private int currentOrientation;
    private OnSizeChangedListener onSizeChangedListener;

    protected MyConstraintLayout() {
        super(null, null);
    }

    public MyConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Final, so subclasses run their setup in onInflated, which is called only after the views are
     * bound.
     */
    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        // Read even in edit mode, so the first configuration change compares against a real value.
        currentOrientation = getResources().getConfiguration().orientation;
        if (!isInEditMode()) {
            ViewUtils.bindViewsDefault(getContext(), this, this);
            onInflated();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(this, w, h, oldw, oldh);
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        ViewUtils.updateHotspots(this, x, y);
    }


    public OnSizeChangedListener getOnSizeChangedListener() {
        return onSizeChangedListener;
    }

    @Override
    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }


    /**
     * The cast requires that the view was inflated with an Activity context; any other context
     * throws ClassCastException.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }

    public <T extends View> T getParentView() {
        return (T) getParent();
    }

    protected void onOrientationChanged() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other configuration changes, such as locale, reach this method but do not call the hook;
        // the hook runs before the field is updated, so during it currentOrientation still holds
        // the old value.
        if (currentOrientation != newConfig.orientation) {
            onOrientationChanged();
            currentOrientation = newConfig.orientation;
        }
    }

    public void onInflated() {

    }

    @Keep
    public ViewOperator viewOperator() {
        return new ViewOperatorImpl(this);
    }

    public Point getDisplaySize() {
        return ScreenUtils.getDisplaySize(getContext());
    }

    /**
     * The value goes to setPadding unchanged, so it is applied in pixels to left and right while
     * top and bottom stay as they were.
     */
    public void setScreenPadding(int dp) {
        setPadding(dp, getPaddingTop(), dp, getPaddingBottom());
    }
}
