/*
 * Contract for holders of a screen stack: current screen, back availability, root state and the
 * menu helper.
 */
package com.elvozo.app.navigation;

import com.elvozo.app.navigation.basescreens.BaseClassicMenuHelper;
import com.elvozo.app.navigation.basescreens.Screen;

public interface ScreenContainer {
    <T extends Screen> T getCurrentScreen();
    boolean hasBack();
    boolean isAtRoot();
    BaseClassicMenuHelper getLocalMenuHelper();
}
