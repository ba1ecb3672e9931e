/*
 * Single-method callback; implementers receive the clicked View through onTagsButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnTagsButtonClicked {
	void onTagsButtonClicked(View view);
}
