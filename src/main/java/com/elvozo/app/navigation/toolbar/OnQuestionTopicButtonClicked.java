/*
 * Single-method callback; implementers receive the clicked View through
 * onQuestionTopicButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnQuestionTopicButtonClicked {
	void onQuestionTopicButtonClicked(View view);
}
