/*
 * Single-method callback; implementers receive the clicked View through onHistoryButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnHistoryButtonClicked {
	void onHistoryButtonClicked(View view);
}
