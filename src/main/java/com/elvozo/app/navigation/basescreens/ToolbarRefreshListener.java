/*
 * Declares two no-argument callbacks, onStart and onStop.
 */
package com.elvozo.app.navigation.basescreens;

public interface ToolbarRefreshListener {
	void onStop();

	void onStart(); 
}
