/*
 * Single-method callback; implementers receive the clicked View through onReplyButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnReplyButtonClicked {
	void onReplyButtonClicked(View view);
}
