/*
 * Callback receiving the clicked view when the bookmark button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnBookmarkButtonClicked {
	void onBookmarkButtonClicked(View view);
}
