/*
 * Callback taking an image view, product id and Space to add to the cart.
 */
package com.elvozo.app.navigation.toolbar;

import com.elvozo.app.views.MyImageView;
import com.elvozo.domain.Space;

public interface OnCartButtonInVisualMatchClicked {

	void addToCart(MyImageView imageView, String productId, Space space);
}
