/*
 * Single-method callback; implementers receive the clicked View through onSelectButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSelectButtonClicked {
	void onSelectButtonClicked(View view);
}
