/*
 * Single-method callback; implementers receive the clicked View through
 * onSlideshowResumeButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSlideshowResumeButtonClicked {
	void onSlideshowResumeButtonClicked(View view);
}
