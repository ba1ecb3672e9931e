/*
 * Receives the gesture kind before the next page selection is tracked.
 */
package com.elvozo.app.navigation.basescreens;

public interface NavigationActionListener {

	void setNavigationType(NavigationAction navigationType);

}
