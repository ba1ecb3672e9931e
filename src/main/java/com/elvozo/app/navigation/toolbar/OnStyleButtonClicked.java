/*
 * Single-method callback; implementers receive the clicked View through onStyleButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnStyleButtonClicked {
	void onStyleButtonClicked(View view);
}
