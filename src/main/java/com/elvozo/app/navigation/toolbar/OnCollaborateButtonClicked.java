/*
 * Callback receiving the clicked view when the collaborate button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnCollaborateButtonClicked {
	void onCollaborateButtonClicked(View view);
}
