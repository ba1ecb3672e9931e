/*
 * Single-method callback; implementers receive the clicked View through onUndeleteButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnUndeleteButtonClicked {
	void onUndeleteButtonClicked(View view);
}
