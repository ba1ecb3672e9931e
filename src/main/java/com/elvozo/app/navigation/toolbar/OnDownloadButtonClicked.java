/*
 * Callback receiving the clicked view when the download button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnDownloadButtonClicked {
	void onDownloadButtonClicked(View view);
}
