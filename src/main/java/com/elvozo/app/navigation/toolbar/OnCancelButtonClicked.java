/*
 * Callback receiving the clicked view when the cancel button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnCancelButtonClicked {
	void onCancelButtonClicked(View view);
}
