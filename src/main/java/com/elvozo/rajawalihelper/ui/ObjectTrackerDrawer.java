package com.elvozo.rajawalihelper.ui;

import android.graphics.Canvas;

/***
 * Draws something on canvas. Usually used to draw something in 2D space. Doesn't assume much about
 * the object the drawer draws.
 */
public interface ObjectTrackerDrawer {
    /***
     * Draw the tracking on canvas
     */
    boolean draw(Canvas canvas);

    /**
     * Ordering key for drawers; the drawers here use 20, 30 and 40.
     */
    public int drawOrder();
}
