/*
 * Single-method callback; implementers receive the clicked View through
 * onSlideshowPauseButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSlideshowPauseButtonClicked {
	void onSlideshowPauseButtonClicked(View view);
}
