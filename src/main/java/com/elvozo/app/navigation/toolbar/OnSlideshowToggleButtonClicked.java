/*
 * Single-method callback; implementers receive the clicked View through
 * onSlideshowToggleButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSlideshowToggleButtonClicked {
	void onSlideshowToggleButtonClicked(View view);
}
