/*
 * Single-method callback; implementers receive the clicked View through
 * onPermanentlyDeleteButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnPermanentlyDeleteButtonClicked {
	void onPermanentlyDeleteButtonClicked(View view);
}
