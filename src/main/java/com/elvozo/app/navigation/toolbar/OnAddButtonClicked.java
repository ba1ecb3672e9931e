/*
 * Callback receiving the clicked view when the add button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnAddButtonClicked {
	void onAddButtonClicked(View view);
}
