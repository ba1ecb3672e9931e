/*
 * Callback receiving the clicked view when the edit button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnEditButtonClicked {
	void onEditButtonClicked(View view);
}
