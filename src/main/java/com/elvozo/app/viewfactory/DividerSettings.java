/*
 * Mutable per-item divider description (side, thickness, padding, colour resource and optional
 * drawable resource) that DividerDecoration resets and hands to its configurer before measuring or
 * drawing each child.
 */
package com.elvozo.app.viewfactory;

import android.graphics.Rect;

import com.elvozo.android.R;
import com.elvozo.app.utils.ViewUtils;

public class DividerSettings {
    public enum DividerSide {
        START, END, BOTH, NONE
    }

    private int size;
    private Rect padding = new Rect();
    private int color;
    private DividerSide side;
    private int drawableRes;
    private boolean fullWidth;

    public DividerSettings() {
        reset();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public DividerSide getSide() {
        return side;
    }

    public void setSide(DividerSide side) {
        this.side = side;
    }

    /**
     * Returns the live rectangle, so callers set padding by editing it in place.
     */
    public Rect getPadding() {
        return padding;
    }

    public int getSize() {
        return size;
    }

    public void reset() {
        // The defaults draw nothing because side is NONE. Size is one dp converted to pixels,
        // colour is a resource id, and a drawableRes of 0 selects the solid-colour path.
        size = ViewUtils.dpToPx(1);
        padding.set(0, 0, 0, 0);
        color = R.color.mercury;
        side = DividerSide.NONE;
        drawableRes = 0;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
    public boolean isFullWidth() {
        return fullWidth;
    }
}
