/*
 * Callback for a screen's load progress and its completion.
 */
package com.elvozo.app.screens;

public interface ScreenLoadListener {
	void onScreenLoadProgress(int progress);

	void onScreenLoaded();
}
