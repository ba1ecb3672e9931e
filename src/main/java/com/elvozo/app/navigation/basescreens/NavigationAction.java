/*
 * Kinds of user gesture that can lead to a page change.
 */
package com.elvozo.app.navigation.basescreens;

public enum NavigationAction {
	None,
	Click,
	Swipe
}
