/*
 * Draws list dividers by asking a DividerConfigurer, once per child, to fill a single shared
 * DividerSettings object for that child's entry. It then reserves space for the divider and paints
 * it before the child, after it, or on both sides. Both getItemOffsets and onDraw call
 * updateDividerSettings first, because the settings are reset and refilled for each child and
 * describe only the child last passed in. The adapter must be an ItemAdapter. Its positions are
 * shifted down by one when it has a first item, so the configurer receives indices into
 * getItems(). Resource drawables are cached by id, and solid colours reuse one ColorDrawable.
 */
package com.elvozo.app.viewfactory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvozo.app.viewfactory.DividerSettings.DividerSide;
import com.elvozo.lists.Entry;

import java.util.HashMap;
import java.util.Map;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * One instance is shared by all children, and its contents are valid only right after
     * updateDividerSettings for the current child.
     */
    private DividerSettings settings = new DividerSettings();
    private int orientation;
    private DividerConfigurer listener;

    /**
     * Keyed by drawable resource id, so each resource is loaded once for the lifetime of this
     * decoration.
     */
    private Map<Integer, Drawable> drawableCache = new HashMap<>();
    /**
     * Created lazily on the first solid-colour divider and recoloured for every later child,
     * instead of allocating one per draw.
     */
    private ColorDrawable solidDrawable;

    // reused to avoid object creation
    private Rect bounds = new Rect();

    public DividerDecoration(Context context, int orientation, DividerConfigurer listener) {
        this.listener = listener;
        setOrientation(orientation);
    }

    /**
     * Only LinearLayoutManager.HORIZONTAL or VERTICAL is accepted and anything else throws, so the
     * drawing and offset code only needs two branches.
     */
    private void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            updateDividerSettings(parent, child);

            // select drawable
            if (settings.getDrawableRes() > 0) {
                // After reset drawableRes is 0, so the cached-drawable path is taken only when the
                // configurer sets a positive resource id; otherwise the solid colour is used.
                drawDivider(getDividerDrawable(settings.getDrawableRes(), parent), parent, canvas, child);
            } else {
                if (solidDrawable == null) {
                    // The settings hold a colour resource id, which is resolved to an actual
                    // colour here on every draw.
                    solidDrawable = new ColorDrawable(parent.getContext().getResources().getColor(settings.getColor()));
                } else {
                    solidDrawable.setColor(parent.getContext().getResources().getColor(settings.getColor()));
                }
                drawDivider(solidDrawable, parent, canvas, child);
            }
        }
    }

    private Drawable getDividerDrawable(int drawableRes, RecyclerView parent) {
        Drawable divider = drawableCache.get(drawableRes);
        if (divider == null) {
            divider = parent.getContext().getResources().getDrawable(settings.getDrawableRes());
            drawableCache.put(drawableRes, divider);
        }
        return divider;
    }

    private void drawDivider(Drawable divider, RecyclerView parent, Canvas canvas, View child) {
        DividerSide side = settings.getSide();
        Rect padding = settings.getPadding();

        // With NONE nothing is drawn, which matches getItemOffsets reserving no space.
        if (side != DividerSide.NONE) {
            RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (side == DividerSide.START || side == DividerSide.BOTH) {
                drawStartDivider(canvas, parent, child, padding, childParams, divider);
            }

            if (side == DividerSide.END || side == DividerSide.BOTH) {
                drawEndDivider(canvas, parent, child, padding, childParams, divider);
            }
        }
    }

    private void drawEndDivider(Canvas canvas, RecyclerView parent, View child, Rect padding, RecyclerView.LayoutParams childParams, Drawable divider) {
        // adjust bounds
        if (orientation == LinearLayoutManager.VERTICAL) {
            // bottom
            bounds.left = (settings.isFullWidth() ? 0 : parent.getPaddingLeft()) + padding.left;
            // The divider sits just past the child's bottom margin: for a bottom of 100, a
            // bottomMargin of 4 and a size of 3, it spans y 104 to 107.
            bounds.top = child.getBottom() + childParams.bottomMargin;
            bounds.right = parent.getWidth() - (settings.isFullWidth() ? 0 : parent.getPaddingRight()) - padding.right;
            bounds.bottom = bounds.top + settings.getSize();

        } else {
            // right
            bounds.left = child.getRight() + childParams.rightMargin;
            bounds.top = parent.getPaddingTop() + padding.top;
            // In horizontal lists the divider is a vertical strip to the right of the child's
            // margin, spanning the parent height minus paddings.
            bounds.right = bounds.left + settings.getSize();
            bounds.bottom = parent.getHeight() - parent.getPaddingBottom() - padding.bottom;
        }

        // draw
        divider.setBounds(bounds);
        divider.draw(canvas);
    }

    private void drawStartDivider(Canvas canvas, RecyclerView parent, View child, Rect padding, RecyclerView.LayoutParams childParams, Drawable divider) {
        // adjust bounds
        if (orientation == LinearLayoutManager.VERTICAL) {
            // top
            bounds.left = (settings.isFullWidth() ? 0 : parent.getPaddingLeft()) + padding.left;
            // The divider ends at the child's top margin: for a top of 50, a topMargin of 2 and a
            // size of 3, it spans y 45 to 48, inside the space that getItemOffsets reserved.
            bounds.top = child.getTop() - childParams.topMargin - settings.getSize();
            bounds.right = parent.getWidth() - (settings.isFullWidth() ? 0 : parent.getPaddingRight()) - padding.right;
            bounds.bottom = bounds.top + settings.getSize();

        } else {
            // Mirrors the vertical case, placing a strip of width size just left of the child's
            // left margin.
            bounds.left = child.getLeft() - childParams.leftMargin - settings.getSize();
            bounds.top = parent.getPaddingTop() + padding.top;
            bounds.right = bounds.left + settings.getSize();
            bounds.bottom = parent.getHeight() - parent.getPaddingBottom() - padding.bottom;
        }

        // draw
        divider.setBounds(bounds);
        divider.draw(canvas);
    }

    private void updateDividerSettings(RecyclerView parent, View child) {
        int adapterPosition = getAdjustedPosition(parent, child);
        ItemAdapter adapter = (ItemAdapter) parent.getAdapter();
        // fill settings for the child's item
        settings.reset();
        // The first-item row maps to -1, which equals NO_POSITION, and the footer maps to
        // getItems().size(). Both therefore keep the reset settings, with side NONE, and get no
        // divider.
        if(adapterPosition!=RecyclerView.NO_POSITION&&adapter.getItems().size()>0&&adapterPosition<adapter.getItems().size()) {
            Entry item = (Entry) adapter.getItems().get(adapterPosition);
            listener.onBind(adapterPosition, item, child, settings);
            // Views that implement PaddingReceiver receive the same padding rectangle that is used
            // to inset their divider.
            if (child instanceof PaddingReceiver) {
                ((PaddingReceiver) child).setPadding(settings.getPadding());
            }
        }

    }

    private int getAdjustedPosition(RecyclerView parent, View child) {
        int adapterPosition = parent.getChildAdapterPosition(child);
        // With a first item, adapter position 3 becomes list index 2, and position 0 becomes -1.
        if (((ItemAdapter)parent.getAdapter()).hasFirstItem()&&adapterPosition!=RecyclerView.NO_POSITION) {
            adapterPosition--;
        }
        return adapterPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The rectangle is zeroed first, so children without a divider reserve no space even when
        // outRect is reused.
        outRect.set(0, 0, 0, 0);

        updateDividerSettings(parent, view);

        DividerSide side = settings.getSide();
        if (side != DividerSide.NONE) {
            // top and bottom stand for the leading and trailing sides. A size of 3 with BOTH gives
            // (0,3,0,3) in vertical lists and (3,0,3,0) in horizontal ones.
            int top = (side == DividerSide.START || side == DividerSide.BOTH) ? settings.getSize() : 0;

            int bottom = (side == DividerSide.END || side == DividerSide.BOTH) ? settings.getSize() : 0;

            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, top, 0, bottom);

            } else {
                outRect.set(top, 0, bottom, 0);
            }
        }
    }

}
