/*
 * Contract a page view implements, so its host can give it a ToolbarButtonDef and report when it
 * is shown, hidden or active.
 */
package com.elvozo.app.layouts;

import com.elvozo.app.navigation.basescreens.ToolbarButtonDef;

public interface PageLayout {
    public void onPageHidden();

    public void setScreen(ToolbarButtonDef activity);

    public void onPageShown();

    public boolean isPageActive();
}
