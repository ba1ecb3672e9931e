/*
 * Single-method callback; implementers receive the clicked View through
 * onRecommendationsButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnRecommendationsButtonClicked {
	void onRecommendationsButtonClicked(View view);
}
