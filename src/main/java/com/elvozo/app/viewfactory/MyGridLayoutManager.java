/*
 * Grid layout manager that notifies a Reloadable after each real layout pass and smooth-scrolls
 * with a timing based on an estimated distance. It reports the vertical scroll offset from a
 * LayoutManagerVerticalOffsetProvider. The provider is refreshed in onLayoutCompleted, after the
 * superclass has placed the children, so offsets reflect the last completed layout. Scrolling uses
 * the PositionSmoothScroller nested in MyLinearLayoutManager.
 */
package com.elvozo.app.viewfactory;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyGridLayoutManager extends GridLayoutManager implements LayoutManagerWithAccurateOffset {

    public MyGridLayoutManager(Reloadable listener, Context context, int spanCount) {
        super(context, spanCount);
        this.listener = listener;
        scrollTracker = new LayoutManagerVerticalOffsetProvider(this);
    }


    private int duration = 300;

    // multiplies the time per pixel of the scroll (the bigger the factor, the slower the movement)
    private int speedFactor = 5;

    private Reloadable listener;
    private boolean scrollEnabled = true;
    private int offset;
    private final LayoutManagerVerticalOffsetProvider scrollTracker;

    @Override
    public boolean canScrollVertically() {
        // Both axes require scrollEnabled in addition to the grid's own orientation check.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Pre-layout passes for animations are skipped, so the listener hears one reload per real
        // layout.
        if (!state.isPreLayout() && listener != null) listener.reload2();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        View child = recyclerView.getChildAt(0);
        if (child == null) {
            if (recyclerView.getChildCount() == 0) return;
        }

        int height = child.getHeight();
        // Estimates the distance as the item steps times the first child's height. A first child
        // at 3, a target of 10 and a height of 200 give 1400 px. If the target is that child, its
        // Y offset is used instead, so -80 gives 80.
        int distance = Math.abs((recyclerView.getChildLayoutPosition(child) - position) * height);
        if (distance == 0) {
            distance = (int) Math.abs(child.getY());
        }

        MyLinearLayoutManager.PositionSmoothScroller smoothScroller = new MyLinearLayoutManager.PositionSmoothScroller(this, recyclerView.getContext(), distance, duration, speedFactor, offset);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scrollTracker.onLayoutCompleted();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return scrollTracker.computeVerticalScrollOffsetAccurate();
    }
}
