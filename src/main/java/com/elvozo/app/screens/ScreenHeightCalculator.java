/*
 * Maps a bar style and a scroll offset to a fraction from 0 to 1. Simple and CollapsibleWithTitle
 * give 1 and Transparent gives 0, while Collapsible scales with the offset.
 */
package com.elvozo.app.screens;

import android.app.Activity;

import com.elvozo.app.layouts.base.BarStyle;
import com.elvozo.app.utils.ViewGeometry;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.utils.LayoutMath;

public class ScreenHeightCalculator {
    private final Activity activity;
    /**
     * Holds the action bar height, despite its name.
     */
    private final int statusBarHeight;

    public ScreenHeightCalculator(Activity activity) {
        this.activity = activity;
        statusBarHeight = ViewUtils.getActionBarHeight(activity);
    }

    public float getHeightFraction(BarStyle barStyle, int screenOffset, int screenHeight) {
        switch (barStyle) {
            case Simple:
                return 1f;
            case Transparent:
                return 0f;
            case CollapsibleWithTitle:
                return 1f;
            case Collapsible:
                return getCollapsibleFraction(screenOffset, screenHeight);
        }
        return 0f;
    }

    public float getCollapsibleFraction(int screenOffset, int screenHeight) {
        int statusBarHeight = ViewGeometry.getStatusBarHeight(activity);
        // Example: height 1000, status bar 50 and action bar 100 give 850; an offset of 425 yields
        // 0.5, and an offset of 900 is clamped to 850 and yields 1.
        int maxCollapse = screenHeight - statusBarHeight - this.statusBarHeight;
        screenOffset = LayoutMath.clampInt(screenOffset, 0, maxCollapse);
        return 1f * screenOffset / maxCollapse;
    }

}
