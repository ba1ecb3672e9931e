/*
 * Single-method callback; implementers receive the clicked View through onUnreadButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnUnreadButtonClicked {
	void onUnreadButtonClicked(View view);
}
