/*
 * Single-method callback; implementers receive the clicked View through onResetButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnResetButtonClicked {
	void onResetButtonClicked(View view);
}
