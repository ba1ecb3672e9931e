/*
 * Linear layout base that can be checked and draws an optional foreground drawable over its
 * children. The foreground comes from a styleable attribute or a setter, and it follows the view's
 * size, drawable state and hotspot. The checked state feeds the drawable state through
 * state_checked and is copied to Checkable children when set and again after inflation. Measuring
 * can replace the width with a fixed maximum before calling the onMeasured hook, and orientation
 * and size changes are reported much as in the other base layouts.
 */
package com.elvozo.app.layouts.base;

import com.elvozo.android.R;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.elvozo.app.events.HasSizeChangedListener;
import com.elvozo.app.events.OnSizeChangedListener;
import com.elvozo.app.test.framework.ViewOperator;
import com.elvozo.app.test.framework.ViewOperatorImpl;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.utils.ViewUtils;

public class MyLinearLayout extends LinearLayout implements Checkable, HasSizeChangedListener {
    /**
     * Merged into the drawable state while checked, so state-list backgrounds and foregrounds can
     * show a checked look.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    /**
     * Drawn over the children; null when neither the attribute nor the setter supplied one.
     */
    private Drawable forgroundDrawable;
    private int currentOrientation;
    private OnSizeChangedListener onSizeChangedListener;
    /**
     * Null means no override; otherwise every measure uses this width in the parent's width mode.
     */
    private Integer maxWidth;

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of the ViewGroupForground styleable is read as the foreground; the callback lets
        // the drawable ask this view to redraw when it animates or changes.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, com.elvozo.android.R.styleable.ViewGroupForground, 0, 0);
        forgroundDrawable = a.getDrawable(0);
        if (forgroundDrawable != null) {
            forgroundDrawable.setCallback(this);
        }
        // A TypedArray has to be recycled once its values are read.
        a.recycle();
    }

    /**
     * Held here and pushed to Checkable children; it stays false until setChecked or toggle
     * changes it.
     */
    private boolean checked = false;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        currentOrientation = getResources().getConfiguration().orientation;
        if (!isInEditMode()) {
            ViewUtils.bindViewsDefault(getContext(), this, this);
            // Children exist only after inflation, so a checked state set earlier, or the false
            // default, is applied to them here.
            setChildrenChecked(checked);
            onInflated();
        }

    }

    protected void onMeasured(int width, int measureSpecHeight) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, maxWidth 300 with a parent spec of EXACTLY 500 gives EXACTLY 300, and
        // AT_MOST 200 gives AT_MOST 300, since only the size is replaced.
        if (maxWidth != null) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        onMeasured(getMeasuredWidth(), getMeasuredHeight());
    }


    @Keep
    public ViewOperator viewOperator() {
        return new ViewOperatorImpl(this);
    }

    /**
     * refreshDrawableState rebuilds the state through onCreateDrawableState and then calls
     * drawableStateChanged, which updates the foreground.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
        setChildrenChecked(checked);
    }

    /**
     * Only direct children that implement Checkable are updated; deeper descendants are not
     * reached.
     */
    private void setChildrenChecked(boolean checked){
        int childCount = getChildCount();
        for(int i =0; i < childCount;i++){
            View child = getChildAt(i);
            if(child instanceof Checkable)
                ((Checkable)child).setChecked(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room to add state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The foreground needs the view's state set on it by hand, and invalidate redraws it with
        // that state.
        if (forgroundDrawable != null) {
            forgroundDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    public OnSizeChangedListener getOnSizeChangedListener() {
        return onSizeChangedListener;
    }

    @Override
    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public final int dpToPixels(int dp) {
        return ViewUtils.dpToPx(dp);
    }

    protected void onOrientationChanged() {

    }

    public <T extends View> T getParentView() {
        return (T) getParent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (currentOrientation != newConfig.orientation) {
            onOrientationChanged();
            currentOrientation = newConfig.orientation;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(this, w, h, oldw, oldh);
        }
        // The foreground always covers the whole view, from 0,0 to the new width and height.
        if (forgroundDrawable != null) {
            forgroundDrawable.setBounds(0, 0, w, h);
        }
    }

    /**
     * Drawing after super puts the foreground on top of all children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (forgroundDrawable != null) {
            forgroundDrawable.draw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (forgroundDrawable != null) {
            forgroundDrawable.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the foreground lets its invalidation requests through the callback redraw this
        // view.
        return super.verifyDrawable(who) || (who == forgroundDrawable);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (forgroundDrawable != null) {
            // Ends any running state animation on the foreground, as the platform does for the
            // background.
            forgroundDrawable.jumpToCurrentState();
        }
    }

    /**
     * A null argument is ignored, so the current foreground cannot be removed this way; the old
     * drawable's callback is cleared so it stops invalidating this view.
     */
    public void setForgroundDrawable(Drawable forgroundDrawable) {
        if (forgroundDrawable != null) {
            if (this.forgroundDrawable != null) {
                this.forgroundDrawable.setCallback(null);
            }
            this.forgroundDrawable = forgroundDrawable;
            this.forgroundDrawable.setCallback(this);
            // A view already laid out gets no size change, so the new drawable takes its size and
            // state here.
            this.forgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            this.forgroundDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    public void setForgroundDrawableResource(int resId) {
        setForgroundDrawable(getResources().getDrawable(resId));
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (forgroundDrawable != null) {
            // Moves the foreground's hotspot to the touch point, e.g. the centre of a ripple,
            // before ViewUtils also receives it.
            forgroundDrawable.setHotspot(x, y);
        }
        ViewUtils.updateHotspots(this, x, y);
    }


    public Activity getActivity() {
        return (Activity) getContext();
    }


    /**
     * Params that start with width and height 0 and are filled by chained calls; with a weight,
     * the child gets its share of the leftover space along the layout's orientation.
     */
    public static class FluentLayoutParams extends LinearLayout.LayoutParams {
        public FluentLayoutParams() {
            super(0, 0);
        }

        public FluentLayoutParams withWeight(float weight) {
            this.weight = weight;
            return this;
        }

        public FluentLayoutParams withMargins(int left, int top, int right, int bottom) {
            setMargins(left, top, right, bottom);
            return this;
        }
    }

    public <T extends View> T inflateView(int layoutResId) {
        // Inflating with a null parent returns an unattached view, and its root layout attributes
        // are not applied.
        return (T) getActivity().getLayoutInflater().inflate(layoutResId, null);
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public Point getDisplaySize() {
        return ScreenUtils.getDisplaySize(getContext());
    }

    public void setScreenPadding(int dp) {
        setPadding(dp, getPaddingTop(), dp, getPaddingBottom());
    }

    /**
     * Takes effect on the next measure, because no layout is requested here; null removes the
     * override.
     */
    public void setMaxWidth(Integer maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * Hook for subclasses, called after inflation and after children get the checked state; it is
     * skipped in the layout editor.
     */
    public void onInflated(){

    }
}
