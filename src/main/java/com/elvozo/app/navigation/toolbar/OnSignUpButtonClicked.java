/*
 * Single-method callback; implementers receive the clicked View through onSignUpButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSignUpButtonClicked {
	void onSignUpButtonClicked(View view);
}
