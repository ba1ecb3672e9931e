/*
 * Two toolbar refresh hooks; ToolbarPresenter implements both for one screen.
 */
package com.elvozo.app.navigation.basescreens;

public interface ToolbarCallbacks {
	void updateNavigationIcon();

	void updateToolbar();
}
