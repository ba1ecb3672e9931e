/*
 * Single-method callback; implementers receive the clicked View through onGridLayoutButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnGridLayoutButtonClicked {
	void onGridLayoutButtonClicked(View view);
}
