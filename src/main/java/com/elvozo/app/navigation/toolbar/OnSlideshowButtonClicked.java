/*
 * Single-method callback; implementers receive the clicked View through onSlideshowButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSlideshowButtonClicked {
	void onSlideshowButtonClicked(View view);
}
