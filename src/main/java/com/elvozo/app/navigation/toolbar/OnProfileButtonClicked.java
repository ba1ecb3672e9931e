/*
 * Single-method callback; implementers receive the clicked View through onProfileButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnProfileButtonClicked {
	void onProfileButtonClicked(View view);
}
