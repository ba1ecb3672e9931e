/*
 * Callback receiving the clicked view when the add-poll button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnAddPollButtonClicked {
	void onAddPollButtonClicked(View view);
}
