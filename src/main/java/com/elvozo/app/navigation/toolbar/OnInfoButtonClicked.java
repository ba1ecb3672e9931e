/*
 * Single-method callback; implementers receive the clicked View through onInfoButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnInfoButtonClicked {
	void onInfoButtonClicked(View view);
}
