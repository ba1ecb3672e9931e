/*
 * Toolbar for the sketch screen that implements WorkspaceScreenCallbacks while doing little
 * itself. In onInflated the cart icon is tinted white, and the cart is hidden or has its badge
 * refreshed depending on whether the display config enables shopping. Most callbacks are empty or
 * return null or a constant.
 */
package com.elvozo.app.sketch;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.elvozo.app.ActivityRouter;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.layouts.CartButtonLayout;
import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.navigation.basescreens.WorkspaceScreenCallbacks;
import com.elvozo.app.utils.Promise;
import com.elvozo.app.utils.ViewUtils;

public class SketchPresenterToolbarView extends MyRelativeLayout implements WorkspaceScreenCallbacks {

	public SketchPresenterToolbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Promise<View> getActionsHolder() {
		// The promise is already resolved with null when returned, so anyone waiting on it
		// continues at once with no holder view.
		Promise<View> result = new Promise<View>();
		result.resolve((View) null);
		return result;
	}

	private CartButtonLayout cartButton;

	@Override
	public void onInflated() {
		super.onInflated();
		// The tint is applied even when the cart is about to be hidden.
		ViewUtils.tintDrawable(cartButton.getCartImage().getDrawable(), Color.WHITE);
		if (!BaseElvozoApplication.getInstance2().getDisplayConfig().isShoppingEnabled()) {
			// With shopping disabled, the cart is hidden and its badge is never refreshed here.
			cartButton.hide();
		} else {
			refreshCart();
		}
	}

	@Override
	public CartButtonLayout getCartView() {
		return cartButton;
	}

	/** Enables or disables every button of the bar. */
	public void setButtonsEnabled(boolean enabled) {
		// Only direct children are set; a child that is a view group keeps its own children's
		// enabled state.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setEnabled(enabled);
		}
	}

	public void refreshCart() {
		cartButton.updateCartBadge();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	@Override
	public void onPrepareOptionsMenu() {
	}

	@Override
	public void onRevealed() {
	}

	@Override
	public boolean isRevealed() {
		// Always reports true, whether or not onRevealed has been called.
		return true;
	}

	@Override
	public void goUp() {
	}

	public View getAddToGalleryView() {
		// Returns null, so callers get no gallery view from this toolbar.
		return null;
	}

	public void setUseClose(boolean useClose) {
	}

	@Override
	public ActivityRouter getSearchManager() {
		// Returns null, as do getSearchView and getSimpleSearchView, so callers must handle the
		// toolbar having no search.
		return null;
	}

	@Override
	public TextView getSearchView() {
		return null;
	}

	@Override
	public View getSimpleSearchView() {
		return null;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
}
