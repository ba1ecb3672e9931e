/*
 * Single-method callback; implementers receive the clicked View through onTestButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnTestButtonClicked {
	void onTestButtonClicked(View view);
}
