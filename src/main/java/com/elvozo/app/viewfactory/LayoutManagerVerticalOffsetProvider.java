package com.elvozo.app.viewfactory;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

/**
 * Provides the vertical scroll offset of a [RecyclerView.LayoutManager], computed from the heights
 * of its children as recorded by [onLayoutCompleted].
 *
 * WARN: Class should work only after [RecyclerView.LayoutManager] is changed (layout pass is completed).
 * Be sure that you call [onLayoutCompleted] at exactly the same moment as [RecyclerView.LayoutManager] finished the layout pass.
 *
 * @param layoutManager A layout manager for provide calculation.
 */

@Metadata(mv = {1, 1, 13}, d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010%\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0010\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\f\u001a\u00020\u0007J\u0006\u0010\r\u001a\u00020\u000eR\u001a\u0010\u0005\u001a\u000e\u0012\u0004\u0012\u00020\u0007\u0012\u0004\u0012\u00020\u00070\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\u0004\u00a8\u0006\u000f"}, d2 = {"Lcom/elvozo/app/viewfactory/LayoutManagerVerticalOffsetProvider;", "", "layoutManager", "Landroid/support/v7/widget/RecyclerView$LayoutManager;", "(Landroid/support/v7/widget/RecyclerView$LayoutManager;)V", "childSizesMap", "", "", "firstChildTop", "getLayoutManager", "()Landroid/support/v7/widget/RecyclerView$LayoutManager;", "setLayoutManager", "computeVerticalScrollOffsetAccurate", "onLayoutCompleted", "", "and_deps_release"})
public final class LayoutManagerVerticalOffsetProvider {
    private final Map<Integer, Integer> childSizesMap;
    
    private int firstChildTop;
    
    private RecyclerView.LayoutManager layoutManager;
    
    public final void onLayoutCompleted() {
        int childCount = this.layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.layoutManager.getChildAt(i);
            int position = this.layoutManager.getPosition(child);
            this.childSizesMap.put(position, child.getHeight());
            if(position == 0)
                this.firstChildTop = child.getTop();
        }
    }
    
    public final int computeVerticalScrollOffsetAccurate() {
        if(this.layoutManager.getChildCount() == 0) return 0;
        View firstItem = this.layoutManager.getChildAt(0);
        int firstItemPosition = this.layoutManager.getPosition(firstItem);
        int offset = this.firstChildTop - (int)firstItem.getY();
        for (int i = 0; i < firstItemPosition; i++) {
            if (this.layoutManager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) this.layoutManager;
                if (grid.getSpanSizeLookup().getSpanIndex(i, grid.getSpanCount()) != 0) continue;
            }
            Integer size = this.childSizesMap.get(i);
            offset += size != null ? size.intValue() : 0;
        }
        return offset;
    }
    
    public LayoutManagerVerticalOffsetProvider(RecyclerView.LayoutManager layoutManager) {
        super();
        this.layoutManager = layoutManager;
        this.childSizesMap = new LinkedHashMap<>();
    }
}
