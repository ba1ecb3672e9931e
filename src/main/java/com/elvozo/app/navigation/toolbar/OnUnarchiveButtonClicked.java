/*
 * Single-method callback; implementers receive the clicked View through onUnarchiveButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnUnarchiveButtonClicked {
	void onUnarchiveButtonClicked(View view);
}
