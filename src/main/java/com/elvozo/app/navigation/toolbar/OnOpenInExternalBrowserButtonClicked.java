/*
 * Single-method callback; implementers receive the clicked View through
 * onOpenInExternalBrowserButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnOpenInExternalBrowserButtonClicked {
	void onOpenInExternalBrowserButtonClicked(View view);
}
