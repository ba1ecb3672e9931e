/*
 * Single-method callback; implementers receive the clicked View through onSpaceButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSpaceButtonClicked {
	void onSpaceButtonClicked(View view);
}
