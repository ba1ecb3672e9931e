/*
 * Supplies baseline screen settings: a Simple bar, not full screen, with every offset and height
 * zero and no bottom padding.
 */
package com.elvozo.app.screens;

import com.elvozo.app.layouts.base.BarStyle;

public class DefaultScreenSettings implements ScreenSettings {
    @Override
    public BarStyle getBarStyle() {
        return BarStyle.Simple;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    public int getBottomOffset() {
        return 0;
    }

    @Override
    public boolean needsBottomPadding() {
        return false;
    }

    @Override
    public int getCollapseOffset() {
        return 0;
    }

    @Override
    public int getCollapsibleHeight() {
        return 0;
    }
}
