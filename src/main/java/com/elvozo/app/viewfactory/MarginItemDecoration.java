/*
 * Spaces grid cells whose views are DecoratedView with MARGIN type, so that gaps at the outer
 * edges and between spans come out equal.
 */
package com.elvozo.app.viewfactory;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public MarginItemDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (shouldDecorate(view)) applyOffsets(outRect, view, parent, margin);
    }

    private boolean shouldDecorate(View view) {
        return isMarginDecoration(view) && margin > 0;
    }

    private boolean isMarginDecoration(View view) {
        return view instanceof DecoratedView && ((DecoratedView) view).getDecorationType() == DecorationType.MARGIN;
    }

    /**
     * Requires a GridLayoutManager and its layout params. With 2 spans and margin 20, span 0 gets
     * left 20 and right 10, span 1 gets left 10 and right 20, and a two-span item gets 20 on each
     * side. Neighbouring gaps therefore add up to 20, matching the outer edges. The top and bottom
     * halves likewise add up to 20 between rows.
     */
    protected void applyOffsets(Rect outRect, View view, RecyclerView parent, int margin) {
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        assert layoutManager != null;
        int spanCount = layoutManager.getSpanCount();
        int left = layoutParams.getSpanIndex();
        int span = layoutParams.getSpanSize();

        int l = (spanCount - left) * margin / spanCount;
        int r = (left + span) * margin / spanCount;
        int middle = margin / 2;
        outRect.set(l, middle, r, middle);
    }
}
