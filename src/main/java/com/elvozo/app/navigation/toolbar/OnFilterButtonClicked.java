/*
 * Callback receiving the clicked view when the filter button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnFilterButtonClicked {
	void onFilterButtonClicked(View view);
}
