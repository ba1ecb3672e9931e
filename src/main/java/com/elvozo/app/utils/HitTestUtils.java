package com.elvozo.app.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * Touch hit tests against views, in their parent's coordinates.
 */
public class HitTestUtils {

    /** True when (x, y) lies in the view's hit rect grown by padding on every side. */
    public static boolean isTouchInside(View view, float x, float y, int padding) {
        Rect rect = new Rect();
        view.getHitRect(rect);
        rect.inset(-padding, -padding);
        return rect.contains((int) x, (int) y);
    }
}
