/*
 * Draws the divider drawable as a horizontal band under every visible RecyclerView child except
 * the last one. The band spans the parent's width inside its left and right padding.
 */
package com.norvomex.framework.recyclerinfra

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView

class IvyVerticalDivider(private val mDivider: Drawable) : RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView,
                        state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // no divider is drawn below the last child
        val childCount = parent.childCount - 2
        // childCount holds the index of the second-to-last child, and the inclusive range stops
        // there. With one child or none the range is empty, so nothing is drawn.
        for (i in 0..childCount) {

            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The band starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDivider.intrinsicHeight

            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)
        }
    }
}
