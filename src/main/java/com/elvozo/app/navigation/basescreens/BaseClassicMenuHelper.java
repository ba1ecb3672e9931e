/*
 * Supplies the pieces of the workspace toolbar to ToolbarController. The constructor inflates the
 * title and share layouts, sets an ActivityResultHandler as the search manager and resolves
 * actionsHolder. The cart view, the profile button and the simple search box are built on first
 * request and reused after that. attachToolbar points getContentView at a stack screen's toolbar
 * until onDestroy clears it. onRevealed and goUp set and clear the revealed flag.
 */
package com.elvozo.app.navigation.basescreens;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvozo.android.R;
import com.elvozo.app.ActivityResultHandler;
import com.elvozo.app.ActivityRouter;
import com.elvozo.app.layouts.ActionbarTitleLayout;
import com.elvozo.app.layouts.CartButtonLayout;
import com.elvozo.app.layouts.ProfileButtonLayout;
import com.elvozo.app.layouts.ShareButtonLayout;
import com.elvozo.app.navigation.toolbar.OnBackButtonClicked;
import com.elvozo.app.utils.Promise;

/**
 * The workspace's action bar: title, menu actions and the simple search box of the activity's
 * toolbar, or of a toolbar a stack screen attaches.
 */
public class BaseClassicMenuHelper extends ToolbarController {

	/**
	 * Resolved in the constructor with whatever getContentView returns at that moment.
	 * getActionsHolder and getLoadedView both hand out this same promise.
	 */
	private final Promise<View> actionsHolder = new Promise<View>();
	private CartButtonLayout cartView;
	private ProfileButtonLayout profileButton;
	/**
	 * Stays null until getSimpleSearchView builds it. Until then getSearchView returns null and
	 * setSimpleSearchVisible does nothing.
	 */
	private EditText searchView;
	/**
	 * While set, getContentView returns this toolbar instead of the host's content view.
	 */
	private Toolbar attachedToolbar;
	private boolean revealed;

	public BaseClassicMenuHelper(WorkspaceScreenHelper workspaceScreenHelper) {
		super(workspaceScreenHelper);
		appContext = new ActivityResultHandler(getActivityHost(), this);
		titleLayout = (ActionbarTitleLayout) getActivityHost().inflate(R.layout.actionbar_title_layout);
		shareButton = (ShareButtonLayout) getActivityHost().inflate(R.layout.share_button_layout);
		// the action views exist from here on
		actionsHolder.resolve(getContentView());
	}

	@Override
	public ActivityRouter getSearchManager() {
		return appContext;
	}

	@Override
	public TextView getSearchView() {
		return searchView;
	}

	@Override
	public View getSimpleSearchView() {
		// Built on the first call and then reused, so the hint and single-line setup happen only
		// once.
		if (searchView == null) {
			searchView = new EditText(getActivityHost());
			searchView.setSingleLine(true);
			searchView.setHint(R.string.search_elvozo);
		}
		return searchView;
	}

	@Override
	public Promise<View> getActionsHolder() {
		return actionsHolder;
	}

	public Promise<View> getLoadedView() {
		return actionsHolder;
	}

	@Override
	public void onRevealed() {
		revealed = true;
		updateSearchFilter();
	}

	@Override
	public void goUp() {
		// Only clears the flag; unlike onRevealed, it does not touch the search filter.
		revealed = false;
	}

	@Override
	public boolean isRevealed() {
		return revealed;
	}

	@Override
	public CartButtonLayout getCartView() {
		// Inflated once on first request, and the same view is returned after that.
		if (cartView == null) {
			cartView = (CartButtonLayout) getActivityHost().inflate(R.layout.cart_button_layout);
		}
		return cartView;
	}

	@Override
	protected ProfileButtonLayout createProfileButton() {
		// Inflated once, so repeated calls return the same button.
		if (profileButton == null) {
			profileButton = (ProfileButtonLayout) getActivityHost().inflate(R.layout.profile_button_layout);
		}
		return profileButton;
	}

	@Override
	protected void setSimpleSearchVisible(boolean visible) {
		// Before getSimpleSearchView creates the box, there is nothing to show or hide.
		if (searchView != null) {
			searchView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Fills the given toolbar's menu with the actions; its navigation button goes back.
	 */
	public void bindActions(Toolbar toolbar, MenuItemList actions, final OnBackButtonClicked backListener, Integer tintColor, int unused) {
		Menu menu = toolbar.getMenu();
		// Items are added to the toolbar's existing menu, and tintColor is passed on as given,
		// even when it is null.
		addMenuItems(menu, actions, tintColor);
		// backListener must not be null, because the click handler calls it without checking.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backListener.onBackButtonClicked(v);
			}
		});
	}

	public void attachToolbar(ViewGroup toolbar) {
		// A ViewGroup that is not a Toolbar clears the attachment, so getContentView falls back to
		// the host's view.
		attachedToolbar = toolbar instanceof Toolbar ? (Toolbar) toolbar : null;
	}

	public void refresh() {
		refreshCart();
		updateInboxCount();
	}

	public void onDestroy() {
		attachedToolbar = null;
	}

	public View getContentView() {
		return attachedToolbar != null ? attachedToolbar : host.getContentView();
	}
}
