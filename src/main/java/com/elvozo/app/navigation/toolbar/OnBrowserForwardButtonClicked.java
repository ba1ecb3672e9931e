/*
 * Callback receiving the clicked view when the browser forward button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnBrowserForwardButtonClicked {
	void onBrowserForwardButtonClicked(View view);
}
