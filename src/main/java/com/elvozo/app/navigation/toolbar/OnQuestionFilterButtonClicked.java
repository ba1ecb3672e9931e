/*
 * Single-method callback; implementers receive the clicked View through
 * onQuestionFilterButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnQuestionFilterButtonClicked {
	void onQuestionFilterButtonClicked(View view);
}
