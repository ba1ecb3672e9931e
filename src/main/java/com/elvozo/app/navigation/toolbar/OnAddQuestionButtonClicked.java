/*
 * Callback receiving the clicked view when the add-question button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnAddQuestionButtonClicked {
	void onAddQuestionButtonClicked(View view);
}
