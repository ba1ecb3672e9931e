/*
 * Callback receiving the clicked view when the add-to-gallery button is pressed.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

public interface OnAddToGalleryButtonClicked {
	void onAddToGalleryButtonClicked(View view);
}
