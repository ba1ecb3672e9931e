/*
 * Callback receiving the clicked view when the cart button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnCartButtonClicked {
	void onCartButtonClicked(View view);
}
