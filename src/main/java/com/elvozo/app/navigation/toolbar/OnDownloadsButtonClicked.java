/*
 * Callback receiving the clicked view when the downloads button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnDownloadsButtonClicked {
	void onDownloadsButtonClicked(View view);
}
