/*
 * Single-method callback; implementers receive the clicked View through onSignInButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSignInButtonClicked {
	void onSignInButtonClicked(View view);
}
