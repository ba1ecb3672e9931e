/*
 * Single-method callback; implementers receive the clicked View through onSkipButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSkipButtonClicked {
	void onSkipButtonClicked(View view);
}
