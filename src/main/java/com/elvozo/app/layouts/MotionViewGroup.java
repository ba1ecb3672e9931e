/*
 * Lays out children at absolute positions taken from the IntRect in each child's
 * MotionLayoutParams, and watches touches to report vertical swipes. onMeasure copies each bounds
 * size into the child's width and height, measures the children, and sizes the group to cover the
 * furthest child edge plus padding. onLayout then places each child at padding plus its bounds
 * position. onInterceptTouchEvent feeds every event to a MotionDetector created after inflation
 * and tells the gesture listener when a vertical direction is first detected. Size changes go to
 * an optional listener, and orientation changes go to an overridable hook.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elvozo.app.events.HasSizeChangedListener;
import com.elvozo.app.events.OnSizeChangedListener;
import com.elvozo.app.utils.MotionDetector;
import com.elvozo.app.utils.ViewActionListener;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.utils.geom.IntRect;

public class MotionViewGroup extends ViewGroup implements HasSizeChangedListener {

    private OnSizeChangedListener onSizeChangedListener;

    /**
     * Bounds hold the child's placement in this group: position sets where it sits and size sets
     * its width and height. Edits take effect at the next measure and layout pass.
     */
    public static class MotionLayoutParams extends ViewGroup.LayoutParams {
        public IntRect bounds = new IntRect();

        /**
         * numerator is stored as the width and denominator as the height, which matches how
         * onMeasure reads them back.
         */
        public MotionLayoutParams(int width, int height) {
            super(width, height);
            bounds.size.numerator = width;
            bounds.size.denominator = height;
        }

        /**
         * Bounds keep whatever a new IntRect holds, and onMeasure overwrites the XML width and
         * height with them.
         */
        public MotionLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    private ViewActionListener onGestrueListener;

    private MotionDetector motionDetector;
    private int currentOrientation;

    public MotionViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // View binding and the motion detector are skipped in the layout editor. Outside it,
        // motionDetector is created only here, so touch interception relies on inflation having
        // finished.
        if (isInEditMode() == false) {
            ViewUtils.bindViewsDefault(getContext(), this, this);
            initMotionDetector();
        }
        // Recorded so that onConfigurationChanged can tell an orientation change apart from other
        // configuration changes.
        currentOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Copy each child's bounds size into its layout params.
        int childCount = getChildCount();
        // Writing the bounds size into the params before each measure makes it win over any width
        // or height set elsewhere.
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            MotionLayoutParams lp = getMotionLayoutParams(v);
            lp.width = lp.bounds.size.numerator;
            lp.height = lp.bounds.size.denominator;
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int maxWidth = 0;
        int maxHeight = 0;

        // Find the furthest right and bottom edges of the visible children
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                MotionLayoutParams lp = (MotionLayoutParams) child.getLayoutParams();
                // Example: a child at x = 10 measured 50 wide reaches 60. With left and right
                // padding of 8, the group asks for 76, or more if the suggested minimum is larger.
                int w = lp.bounds.position.x + child.getMeasuredWidth();
                int h = lp.bounds.position.y + child.getMeasuredHeight();

                maxWidth = Math.max(maxWidth, w);
                maxHeight = Math.max(maxHeight, h);
            }
        }

        // Account for padding too
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();

        // Check against our minimum height and width
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        // resolveSize keeps the wanted size under UNSPECIFIED, caps it at the spec size under
        // AT_MOST, and uses the spec size under EXACTLY.
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get bounds of zero width and height.
        return new MotionLayoutParams(0, 0);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MotionLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                MotionLayoutParams lp = (MotionLayoutParams) child.getLayoutParams();
                // Gone children are skipped, as in onMeasure, and each child keeps the size it was
                // measured at.
                final int childLeft = getPaddingLeft() + lp.bounds.position.x;
                final int childTop = getPaddingTop() + lp.bounds.position.y;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(this, w, h, oldw, oldh);
        }
    }

    public void initMotionDetector() {
        // The 4 dp value is converted to pixels for the current screen density before it reaches
        // the detector.
        motionDetector = new MotionDetector(dpToPx(4));
    }

    public OnSizeChangedListener getOnSizeChangedListener() {
        return onSizeChangedListener;
    }

    @Override
    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }

    public final int dpToPx(int dp) {
        return ViewUtils.dpToPx(dp);
    }

    public <T extends View> T getParentView() {
        return (T) getParent();
    }

    /**
     * Every child must carry MotionLayoutParams, or this cast throws. The two generate methods
     * supply them for inflated and default children.
     */
    public MotionLayoutParams getMotionLayoutParams(View v) {
        MotionLayoutParams lp = (MotionLayoutParams) v.getLayoutParams();
        return lp;
    }

    /**
     * Returns the params' own IntRect rather than a copy, so edits to it move or resize the child
     * at the next layout pass.
     */
    public IntRect getBounds(View v) {
        MotionLayoutParams lp = getMotionLayoutParams(v);
        return lp.bounds;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The direction is read before the event is processed. The listener then fires only on the
        // event where the detector first leaves None for up or down, not on every later move.
        MotionDetector.MotionDirection direction = motionDetector.getDirection();
        motionDetector.processEvent(ev);

        if (direction == MotionDetector.MotionDirection.None && motionDetector.getDirection() == MotionDetector.MotionDirection.VerticalUp) {
            if (onGestrueListener != null && isGestureEnabled()) {
                onGestrueListener.onAction(MotionDetector.MotionDirection.VerticalUp, this);
            }
        } else if (direction == MotionDetector.MotionDirection.None && motionDetector.getDirection() == MotionDetector.MotionDirection.VerticalDown) {
            if (onGestrueListener != null && isGestureEnabled()) {
                onGestrueListener.onAction(MotionDetector.MotionDirection.VerticalDown, this);
            }
        }
        // The group returns the default ViewGroup decision, so reporting a swipe does not take the
        // touch stream away from children.
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnGestrueListener(ViewActionListener onGestrueListener) {
        this.onGestrueListener = onGestrueListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The hook runs only when the orientation actually differs, and before currentOrientation
        // is updated.
        if (currentOrientation != newConfig.orientation) {
            onOrientationChanged();
            currentOrientation = newConfig.orientation;
        }
    }

    protected void onOrientationChanged() {

    }

    /**
     * Subclasses can override this to suppress swipe callbacks while the detector keeps tracking.
     */
    protected boolean isGestureEnabled() {
        return true;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false lets children show their pressed state at once instead of after the tap
        // delay.
        return false;
    }
}
