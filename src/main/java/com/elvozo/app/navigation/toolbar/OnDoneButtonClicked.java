/*
 * Callback receiving the clicked view when the done button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnDoneButtonClicked {
	void onDoneButtonClicked(View view);
}
