/*
 * Single-method callback; implementers receive the clicked View through onUploadButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnUploadButtonClicked {
	void onUploadButtonClicked(View view);
}
