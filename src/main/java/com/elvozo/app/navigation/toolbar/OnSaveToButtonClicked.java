/*
 * Single-method callback; implementers receive the clicked View through onSaveToButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSaveToButtonClicked {
	void onSaveToButtonClicked(View view);
}
