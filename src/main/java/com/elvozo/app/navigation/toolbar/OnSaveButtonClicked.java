/*
 * Single-method callback; implementers receive the clicked View through onSaveButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSaveButtonClicked {
	void onSaveButtonClicked(View view);
}
