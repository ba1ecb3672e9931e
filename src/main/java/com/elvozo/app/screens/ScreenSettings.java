/*
 * Contract a screen uses to describe its bar style, full-screen mode and the offsets and heights
 * its layout allows for.
 */
package com.elvozo.app.screens;

import com.elvozo.app.layouts.base.BarStyle;

public interface ScreenSettings {
    public BarStyle getBarStyle();
    public boolean isFullScreen();
    public int getTopOffset();
    public int getBottomOffset();
    public boolean needsBottomPadding();
    public int getCollapseOffset();
    public int getCollapsibleHeight();
}
