/*
 * Callback receiving the clicked view when the all button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnAllButtonButtonClicked {
	void onAllButtonButtonClicked(View view);
}
