/*
 * Single-method callback; implementers receive the clicked View through onMetroAreaButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnMetroAreaButtonClicked {
	void onMetroAreaButtonClicked(View view);
}
