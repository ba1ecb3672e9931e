/*
 * Single-method callback; implementers receive the clicked View through onLocationButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnLocationButtonClicked {
	void onLocationButtonClicked(View view);
}
