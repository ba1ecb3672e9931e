/*
 * Frame layout that can cap its size. Once a maximum width or height is set, it measures normally,
 * then measures again at an exact size limited by that maximum.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.elvozo.app.layouts.base.MyFrameLayout;

public class BoundFrameLayout extends MyFrameLayout {
    private int maxHeight = -1;
    private int maxWidth = -1;

    public BoundFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A value of -1 means no cap in that dimension; with both at -1 the first, ordinary
        // measure stands.
        if (maxHeight != -1 || maxWidth != -1) {
            Rect r = new Rect();
            getWindowVisibleDisplayFrame(r);
            // Each side becomes the larger of the visible window frame and the first measure, then
            // is clipped to the cap. For example, a frame height of 1800, a measured height of 900
            // and a maxHeight of 1200 give an exact 1200. An uncapped side is still forced to at
            // least the frame size.
            int hs = View.MeasureSpec.makeMeasureSpec(Math.min(Math.max(r.height(), getMeasuredHeight()), maxHeight == -1 ? Integer.MAX_VALUE : maxHeight), View.MeasureSpec.EXACTLY);
            int ws = View.MeasureSpec.makeMeasureSpec(Math.min(Math.max(r.width(), getMeasuredWidth()), maxWidth == -1 ? Integer.MAX_VALUE : maxWidth), View.MeasureSpec.EXACTLY);
            super.onMeasure(ws, hs);
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
