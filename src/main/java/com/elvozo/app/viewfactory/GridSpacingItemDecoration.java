/*
 * Adds even gaps around and between the cells of a RecyclerView grid, working out each cell's
 * offsets from its column index alone.
 */
package com.elvozo.app.viewfactory;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid with the given number of columns.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Left shrinks and right grows across the columns so that each gap adds up to spacing.
        // With 3 columns and spacing 30, columns 0, 1 and 2 get 30/10, 20/20 and 10/30.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets a top gap, because every row's bottom gap already separates it
        // from the next row.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
