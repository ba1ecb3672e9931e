/*
 * Callback receiving the clicked view when the fullframe button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnFullframeButtonClicked {
	void onFullframeButtonClicked(View view);
}
