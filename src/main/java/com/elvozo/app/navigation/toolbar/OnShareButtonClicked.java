/*
 * Single-method callback; implementers receive the clicked View through onShareButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnShareButtonClicked {
	void onShareButtonClicked(View view);
}
