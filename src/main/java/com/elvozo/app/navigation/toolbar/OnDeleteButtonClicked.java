/*
 * Callback receiving the clicked view when the delete button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnDeleteButtonClicked {
	void onDeleteButtonClicked(View view);
}
