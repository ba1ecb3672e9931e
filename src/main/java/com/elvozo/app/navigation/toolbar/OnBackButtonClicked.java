/*
 * Called by bindActions when the toolbar's navigation button is clicked, with that view.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnBackButtonClicked {
	void onBackButtonClicked(View view);
}
