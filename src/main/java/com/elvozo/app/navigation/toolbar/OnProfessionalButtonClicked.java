/*
 * Single-method callback; implementers receive the clicked View through
 * onProfessionalButtonClicked.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnProfessionalButtonClicked {
	void onProfessionalButtonClicked(View view);
}
