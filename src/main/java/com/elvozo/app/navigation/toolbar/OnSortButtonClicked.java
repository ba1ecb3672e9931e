/*
 * Single-method callback; implementers receive the clicked View through onSortButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSortButtonClicked {
	void onSortButtonClicked(View view);
}
