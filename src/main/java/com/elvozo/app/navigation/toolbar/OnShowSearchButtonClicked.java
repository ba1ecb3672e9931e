/*
 * Single-method callback; implementers receive the clicked View through onShowSearchButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnShowSearchButtonClicked {
	void onShowSearchButtonClicked(View view);
}
