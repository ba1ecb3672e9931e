/*
 * Callback receiving the clicked view when the archive button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnArchiveButtonClicked {
	void onArchiveButtonClicked(View view);
}
