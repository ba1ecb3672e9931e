/*
 * Callback receiving the clicked view when the endorsments button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnEndorsmentsButtonClicked {
	void onEndorsmentsButtonClicked(View view);
}
