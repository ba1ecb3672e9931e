/*
 * Callback receiving the clicked view when the checkout button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnCheckoutButtonClicked {
	void onCheckoutButtonClicked(View view);
}
