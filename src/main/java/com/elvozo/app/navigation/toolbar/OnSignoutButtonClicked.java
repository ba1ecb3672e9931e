/*
 * Single-method callback; implementers receive the clicked View through onSignoutButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSignoutButtonClicked {
	void onSignoutButtonClicked(View view);
}
