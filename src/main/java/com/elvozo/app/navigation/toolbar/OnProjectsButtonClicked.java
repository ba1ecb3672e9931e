/*
 * Single-method callback; implementers receive the clicked View through onProjectsButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnProjectsButtonClicked {
	void onProjectsButtonClicked(View view);
}
