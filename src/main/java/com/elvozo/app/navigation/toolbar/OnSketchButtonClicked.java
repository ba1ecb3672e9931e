/*
 * Single-method callback; implementers receive the clicked View through onSketchButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnSketchButtonClicked {
	void onSketchButtonClicked(View view);
}
