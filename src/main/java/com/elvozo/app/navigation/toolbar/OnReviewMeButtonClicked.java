/*
 * Single-method callback; implementers receive the clicked View through onReviewMeButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnReviewMeButtonClicked {
	void onReviewMeButtonClicked(View view);
}
