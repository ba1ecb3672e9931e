/*
 * Single-method callback for the edit-comment button, given the clicked view.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnEditCommentButtonClicked {

	public void onEditCommentButtonClicked(View view);
}
