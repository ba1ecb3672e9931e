/*
 * Single-method callback; implementers receive the clicked View through
 * onMessageDeleteButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnMessageDeleteButtonClicked {
	void onMessageDeleteButtonClicked(View view);
}
