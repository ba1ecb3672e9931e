/*
 * Callback receiving the clicked view when the add-comment button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnAddCommentButtonClicked {
	void onAddCommentButtonClicked(View view);
}
