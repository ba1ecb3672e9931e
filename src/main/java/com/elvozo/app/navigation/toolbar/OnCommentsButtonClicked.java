/*
 * Callback receiving the clicked view when the comments button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnCommentsButtonClicked {
	void onCommentsButtonClicked(View view);
}
