/*
 * Single-method callback; implementers receive the clicked View through onInboxButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnInboxButtonClicked {
	void onInboxButtonClicked(View view);
}
