/*
 * FrameLayout base that records the orientation at inflation and, outside the layout editor, binds
 * views through ViewUtils and then calls the onInflated hook. A configuration change calls
 * onOrientationChanged only when the orientation differs from the recorded value, which is then
 * updated. Size changes go to an optional listener and hotspot changes to ViewUtils. Visibility
 * helpers distinguish GONE from INVISIBLE, and further helpers give the activity, dp conversion,
 * display size, horizontal padding and a debug-build check.
 */
package com.elvozo.app.layouts.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.events.HasSizeChangedListener;
import com.elvozo.app.events.OnSizeChangedListener;
import com.elvozo.app.test.framework.ViewOperator;
import com.elvozo.app.test.framework.ViewOperatorImpl;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.utils.ViewUtils;

public class MyFrameLayout extends FrameLayout implements HasSizeChangedListener {
    /**
     * Compared with each new configuration; only a different value calls onOrientationChanged.
     */
    private int currentOrientation;
    private OnSizeChangedListener onSizeChangedListener;

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Final, so subclass setup belongs in onInflated, which runs only after the views are bound
     * and never in the layout editor.
     */
    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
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
     * GONE takes the view out of layout, so siblings can use its space.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * INVISIBLE hides the view but keeps its space in the layout.
     */
    public void makeInvisible() {
        setVisibility(View.INVISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Both INVISIBLE and GONE count as not visible; the parent's visibility is not checked.
     */
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }


    /**
     * The cast requires an Activity context; any other context throws ClassCastException.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }

    public final int dpToPixels(int dp) {
        return ViewUtils.dpToPx(dp);
    }

    /**
     * False uses makeInvisible rather than hide, so toggling keeps the layout from shifting.
     */
    public void setShown(boolean shown) {
        if (shown) {
            show();
        } else {
            makeInvisible();
        }
    }

    protected void onOrientationChanged() {

    }

    public <T extends View> T getParentView() {
        return (T) getParent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The hook runs before the field is updated, so inside it currentOrientation still holds
        // the previous orientation.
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

    public boolean isSettingEnabled() {
        // The instance from getInstance2 is cast to ElvozoApplication; any other application type
        // throws ClassCastException.
        ElvozoApplication elvozoApplication = (ElvozoApplication) BaseElvozoApplication.getInstance2();
        return elvozoApplication.isDebugBuild();
    }

    public Point getDisplaySize() {
        return ScreenUtils.getDisplaySize(getContext());
    }

    public void setScreenPadding(int dp) {
        // The argument is passed straight to setPadding, so it is in pixels; top and bottom
        // padding are kept.
        setPadding(dp, getPaddingTop(), dp, getPaddingBottom());
    }
}
