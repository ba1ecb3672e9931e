/*
 * Linear layout manager that notifies a Reloadable after each real layout pass, tracks an accurate
 * vertical scroll offset and smooth-scrolls to a position. Its PositionSmoothScroller spreads a
 * total time, taken from the estimated distance, over the scroll steps. It snaps the target to the
 * start edge, shifted by offset. MyGridLayoutManager reuses the same scroller.
 */
package com.elvozo.app.viewfactory;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public class MyLinearLayoutManager extends LinearLayoutManager implements LayoutManagerWithAccurateOffset {

    private int duration = 300;

    // multiplies the time per pixel of the scroll (the bigger the factor, the slower the movement)
    private int speedFactor = 5;

    private final Reloadable listener;
    private boolean scrollEnabled = true;
    private int offset;
    private final LayoutManagerVerticalOffsetProvider scrollTracker;

    public MyLinearLayoutManager(Reloadable listener, Context context, int orientation) {
        super(context, orientation, false);
        this.listener = listener;
        scrollTracker = new LayoutManagerVerticalOffsetProvider(this);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        View child = recyclerView.getChildAt(0);
        if (child == null) {
            if (recyclerView.getChildCount() == 0) return;
        }

        int height = child.getHeight();
        // Positions between the first child and the target, times that child's height. When the
        // first child is the target, its Y offset is used instead, so -120 gives 120.
        int distance = Math.abs((recyclerView.getChildLayoutPosition(child) - position) * height);
        if (distance == 0) {
            distance = (int) Math.abs(child.getY());
        }

        PositionSmoothScroller smoothScroller = new PositionSmoothScroller(this, recyclerView.getContext(), distance, duration, speedFactor, offset);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (!state.isPreLayout() && listener != null) listener.reload2();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // The tracker updates only once layout has completed, so computeVerticalScrollOffset reads
        // finished positions.
        scrollTracker.onLayoutCompleted();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return scrollTracker.computeVerticalScrollOffsetAccurate();
    }

    /**
     * Smooth scroller whose total duration follows the distance given at construction, rather than
     * a fixed per-pixel speed for each step.
     */
    public static class PositionSmoothScroller extends LinearSmoothScroller {
        private int offset;
        private final float distance;
        private final int speedFactor;
        private final LinearLayoutManager layoutManager;
        private float scale;

        public PositionSmoothScroller(LinearLayoutManager layoutManager, Context context, int distance, int duration, int speedFactor, int offset) {
            super(context);
            this.layoutManager = layoutManager;
            this.distance = distance;
            this.speedFactor = speedFactor;
            this.offset = offset;
            scale = computeScale(context.getResources().getDisplayMetrics());
        }

        /**
         * Total milliseconds are the distance times the per-pixel speed scaled by speedFactor,
         * with the distance capped at 10000 px. For example, at 0.1 ms per px after scaling, 500
         * px give 50 ms and 20000 px give 1000 ms.
         */
        private float computeScale(DisplayMetrics metrics) {
            // total time for the whole distance, with the distance capped at 10000 px
            float millisPerPx = calculateSpeedPerPixel(metrics) * speedFactor;

            return distance < 10000 ? (int) (Math.abs(distance) * millisPerPx) : millisPerPx * 10000;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return layoutManager.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Each step gets its share of the total. With a distance of 500 and a scale of 50, a
            // 250 px step takes 25 ms.
            float proportion = (float) dx / distance;
            return (int) (proportion * scale);
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            // Shifts where the target item comes to rest by offset pixels from the start-edge snap
            // point.
            return super.calculateDyToMakeVisible(view, snapPreference) - offset;
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Targets align to the start edge whichever way the list scrolls.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }

}
