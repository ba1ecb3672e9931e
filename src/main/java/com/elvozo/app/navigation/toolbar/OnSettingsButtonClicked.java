/*
 * Single-method callback; implementers receive the clicked View through onSettingsButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSettingsButtonClicked {
	void onSettingsButtonClicked(View view);
}
