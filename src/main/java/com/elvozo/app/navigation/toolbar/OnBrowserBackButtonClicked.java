/*
 * Callback receiving the clicked view when the browser back button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnBrowserBackButtonClicked {
	void onBrowserBackButtonClicked(View view);
}
