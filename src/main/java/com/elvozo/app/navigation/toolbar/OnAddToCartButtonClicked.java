/*
 * Callback for a button in an adapter row, given its position, views and Space.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

import com.elvozo.app.views.MyImageView;
import com.elvozo.domain.Space;

public interface OnAddToCartButtonClicked {

	void onAdapterButtonClicked(int position, View view, MyImageView imageView, Space dimensions);

}
