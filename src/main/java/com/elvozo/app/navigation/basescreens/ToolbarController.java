/*
 * Builds and keeps current the activity's action bar and options menu for a workspace host.
 * onCreateOptionsMenu first configures the action bar, then asks the host for a MenuItemList and
 * turns each entry into a menu item. Special actions (profile, cart, notifications, inbox, share,
 * save, sketch and edit sketch) get setup methods that install a custom action view whose clicks
 * go back to host.doAction. Search actions instead add a search view to the toolbar. A
 * server-config listener and a view-hierarchy listener keep buttons and the search box current,
 * and subclasses supply the profile button and several hooks.
 */
package com.elvozo.app.navigation.basescreens;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elvozo.android.R;
import com.elvozo.app.ActivityRouter;
import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoActions;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.NotificationCounter;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.layouts.ActionbarTitleLayout;
import com.elvozo.app.layouts.InboxButtonLayout;
import com.elvozo.app.layouts.NotificationsButtonLayout;
import com.elvozo.app.layouts.ProfileButtonLayout;
import com.elvozo.app.layouts.ShareButtonLayout;
import com.elvozo.app.layouts.SketchButtonLayout;
import com.elvozo.app.layouts.ToolbarSaveButtonLayout;
import com.elvozo.app.navigation.basescreens.MenuItemList.MenuEntry;
import com.elvozo.app.utils.SimpleTextWatcher;
import com.elvozo.app.utils.ViewGeometry;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.MyTextView;
import com.elvozo.utils.Callback;
import com.elvozo.utils.Listener;

public abstract class ToolbarController implements WorkspaceScreenCallbacks {
	/**
	 * Posted to the UI thread by refreshActionView, so a refresh requested from any thread still
	 * touches the profile button on the UI thread.
	 */
	private Callback cartRefresher = new Callback() {

		@Override
		public void call() {
			createProfileButton().refresh();
		}
	};
	protected ShareButtonLayout shareButton;
	protected SketchButtonLayout sketchButton;
	protected ToolbarSaveButtonLayout saveButton;
	protected View editSketchButton;
	protected NotificationsButtonLayout notificationsButton;
	protected InboxButtonLayout inboxButton;
	protected ActivityRouter appContext;
	protected ActionbarTitleLayout titleLayout;
	protected final WorkspaceScreenHelper host;
	protected boolean initialized;

	/**
	 * Registered with the server config in onPrepareOptionsMenu and removed in onPause.
	 */
	private final Callback refreshAction = new Callback() {

		@Override
		public void call() {
			refreshActionView();
		}
	};
	private Listener refreshListener = new Listener() {

		@Override
		public void onEvent() {
			host.updateToolbarsInUI();
		}
	};
	/**
	 * Uptime of the last handled menu click, read by the click debounce in addMenuItem.
	 */
	protected long lastClickTime;

	public ToolbarController(final WorkspaceScreenHelper workspaceScreenHelper) {
		this.host = workspaceScreenHelper;

		ActionBar actionBar = getActivityHost().getSupportActionBar();
		if (actionBar != null) {
			// display options: use logo, show home, show custom view
			actionBar.setDisplayOptions(19);
		}
		initialized = true;
	}

	public void refreshActionView() {
		getActivityHost().runOnUiThread(cartRefresher);
	}

	protected void sendSearchQuery(String text) {
		host.getActivity().activityAppContext().search(text);
	}

	protected BaseActivity getActivityHost() {
		return host.getActivity();
	}

	public void setupProfileItem(final MenuEntry entry, MenuItem item) {
		// createProfileButton is called several times here, so the action view, its listeners and
		// the refresh only line up if the implementation returns the same instance on each call.
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setActionView(createProfileButton());
		createProfileButton().setOnLongClickListener(createLongClickListener(item.getTitle().toString()));
		createProfileButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AnalyticsTracker.logProfileButton();
				host.doAction(entry.action, null);
			}

		});
		createProfileButton().refresh();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// setupActionBar returns true when the activity has no support action bar, and then no
		// menu items are added.
		if (setupActionBar()) return;
		MenuItemList itemList = new MenuItemList();
		host.getActions(itemList);
		addMenuItems(menu, itemList, null);
	}

	protected void addMenuItems(Menu menu, MenuItemList items, Integer tintColor) {
		// Clearing first makes the menu mirror the host's current action list instead of adding to
		// a previous build.
		resetMenu(menu);
		for (MenuEntry entry : items.getItems()) {
			addMenuItem(menu, entry, tintColor);
		}
	}

	private void resetMenu(Menu menu) {
		// Each rebuild first hides simple search through setSimpleSearchVisible, which subclasses
		// implement; a visual search entry later passes true again.
		menu.clear();
		setSimpleSearchVisible(false);
		onMenuReset();
	}

	protected View.OnLongClickListener createLongClickListener(final String text) {
		return new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				// The toast appears below the view and one view width to its left: for a view
				// rectangle starting at x 900 with width 100 and bottom 150, the toast's top-start
				// corner is at (800, 150). Returning true consumes the long click.
				Toast toast = Toast.makeText(getActivityHost(), text, Toast.LENGTH_SHORT);
				Rect r = ViewGeometry.getViewRect(getActivityHost(), view);
				toast.setGravity(Gravity.TOP | Gravity.START, r.left - view.getWidth(), r.bottom);
				toast.show();
				return true;
			}
		};
	}

	public void updateSearchFilter() {
		BaseFragmentScreen joke = host.getActiveScreen();
		// Does nothing without an active screen; the search manager's filter is updated even when
		// no search view exists.
		if (joke != null) {

			String filter = joke.getSearchFilterType();

			getSearchManager().setFilterType(filter);
			if (getSearchView() != null) {
				updateSearchText(joke);
				getSearchView().setHint(joke.getSearchHintText());
				getSearchView().requestLayout();
			}
		}
	}

	private void updateSearchText(BaseFragmentScreen joke) {
		String oldText = getSearchView().getText().toString();
		String newText = joke.getSearchTerm();
		// A null term counts as empty, so clearing the term empties the field. Calling setText
		// only when the text differs avoids firing any TextWatcher on the field for an unchanged
		// value.
		if (newText == null) {
			newText = "";
		}
		if (!newText.equals(oldText)) {
			getSearchView().setText(newText);
		}
	}

	public void refreshCart() {
		if (getCartView() != null) {
			getCartView().updateCartBadge();
		}
	}

	public void setupShareItem(final MenuEntry entry, MenuItem item) {
		// A showAsAction of exactly 0 leaves the item's default show mode; null or any other value
		// makes it show if there is room, with text. The entry's own value is not applied.
		if (entry.showAsAction == null || entry.showAsAction != 0) {
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		item.setActionView(shareButton);
		shareButton.setOnLongClickListener(createLongClickListener(item.getTitle().toString()));
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				host.doAction(entry.action, view);
			}
		});
	}

	public void setupSaveItem(final MenuEntry entry, MenuItem item) {
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setActionView(saveButton);
		saveButton.setOnLongClickListener(createLongClickListener(item.getTitle().toString()));
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				host.doAction(entry.action, view);
			}
		});
	}

	public void setupSketchItem(final MenuEntry entry, MenuItem item) {
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setActionView(sketchButton);
		sketchButton.setOnLongClickListener(createLongClickListener(item.getTitle().toString()));
		sketchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The profile and sketch buttons pass a null view to doAction; the other action
				// buttons pass the clicked view.
				host.doAction(entry.action, null);
			}
		});
	}

	public void setupNotificationsItem(final MenuEntry entry, MenuItem item) {
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setActionView(notificationsButton);
		notificationsButton.setOnLongClickListener(createLongClickListener(item.getTitle().toString()));
		notificationsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				host.doAction(entry.action, view);
			}
		});

	}

	public void setupInboxItem(final MenuEntry entry, MenuItem item) {
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setActionView(inboxButton);
		inboxButton.setOnLongClickListener(createLongClickListener(item.getTitle().toString()));
		inboxButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				host.doAction(entry.action, view);
			}
		});
		updateInboxCount();

	}

	public void setupEditSketchItem(final MenuEntry entry, MenuItem item) {
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		item.setActionView(editSketchButton);
		editSketchButton.setOnLongClickListener(createLongClickListener(item.getTitle().toString()));
		editSketchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Dispatches the sketch action rather than the entry's own action, and passes the
				// edit-sketch button as the view.
				host.doAction(ElvozoActions.sketch, editSketchButton);
			}
		});
	}

	public InboxButtonLayout getInboxButton() {
		return inboxButton;
	}

	public void updateInboxCount() {
		InboxButtonLayout layout = getInboxButton();
		// Nothing to update before the inbox button exists.
		if (layout == null) return;
		NotificationCounter notificationManager = ElvozoApplication.getElvozoApplication().getNetworkState();
		MyTextView textView = layout.getNumberOfItems();
		if (notificationManager != null) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
			int n = notificationManager.getUnviewedMessageCount();
			textView.setText("" + n);
			// With a counter, the number is written even when it is 0, but the badge shows only
			// for a positive count; without a counter the badge is hidden.
			if (n > 0) {
				textView.show();
			} else {
				textView.hide();
			}
		} else {
			textView.hide();
		}
	}

	public boolean setupActionBar() {
		ActionBar actionBar = getActivityHost().getSupportActionBar();
		// true means there is no action bar, which tells onCreateOptionsMenu to skip building the
		// menu.
		if (actionBar == null) return true;
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		// This second call overrides the false set just above, so the up arrow shows exactly when
		// the host has one.
		actionBar.setDisplayHomeAsUpEnabled(host.hasUp());
		actionBar.setLogo(R.drawable.logo_in_actionbar);
		if (host.hasUp()) {
			actionBar.setHomeAsUpIndicator(host.getMainScreen().shouldUseClose() ? R.drawable.close : R.drawable.back);
		}
		actionBar.setDisplayUseLogoEnabled(getActivityHost().showLogo());

		// The title layout is attached once; when it already has a parent it stays there, and only
		// its titles change below.
		if (titleLayout.getParent() == null) {
			actionBar.setCustomView(titleLayout);
		}
		if (host.getActivity().showTitle()) {
			String title = host.getTitle();
			titleLayout.setTitles(title, null);
		} else {
			titleLayout.setTitles("", "");
		}
		return false;
	}

	protected void addMenuItem(Menu menu, final MenuEntry entry, Integer tintColor) {
		// Search actions never become menu items; they put the simple search view into the
		// toolbar. The cart is left out when shopping is disabled, and visual search only switches
		// simple search visibility.
		if (entry.action == ElvozoActions.openSearch || entry.action == ElvozoActions.showSearch || entry.action == ElvozoActions.showSearchLocal) {
			showSimpleSearch();
			return;
		}
		if (entry.action == ElvozoActions.cart && !BaseElvozoApplication.getInstance2().getDisplayConfig().isShoppingEnabled()) return;
		if (entry.action == ElvozoActions.visualSearch) {
			setSimpleSearchVisible(true);
			return;
		}
		// An entry's own title takes precedence over the action's default title.
		MenuItem item = menu.add(entry.title == null ? entry.action.title : entry.title);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				// ignore clicks that come within 200 ms of the previous one
				long oldUptime = lastClickTime;
				// Returning false leaves the click unhandled. The window is measured from when the
				// previous action finished, because lastClickTime is set after doAction.
				if (SystemClock.uptimeMillis() - oldUptime < 200) return false;

				host.doAction(entry.action, null);

				lastClickTime = SystemClock.uptimeMillis();
				return true;
			}
		});
		item.setEnabled(entry.enabled);
		// An icon id of 0 means no icon; with a tint colour the icon is loaded scaled and tinted,
		// otherwise from cache unchanged.
		if (entry.action.iconId != 0) {
			if (tintColor != null) {
				item.setIcon(ElvozoApplication.getElvozoApplication().getCacheManager().getScaledDrawable(entry.action.iconId, tintColor));
			} else {
				item.setIcon(ElvozoApplication.getElvozoApplication().getCacheManager().getCachedDrawable(entry.action.iconId));
			}
		}

		if (entry.action == ElvozoActions.profile) {
			setupProfileItem(entry, item);
		} else if (entry.action == ElvozoActions.cart) {
			setupCartItem(entry, item);
		} else if (entry.action == ElvozoActions.notifications) {
			setupNotificationsItem(entry, item);
		} else if (entry.action == ElvozoActions.inbox) {
			setupInboxItem(entry, item);
		} else if (entry.action == ElvozoActions.share) {
			setupShareItem(entry, item);
		} else if (entry.action == ElvozoActions.greenSave) {
			setupSaveItem(entry, item);
		} else if (entry.action == ElvozoActions.sketch) {
			setupSketchItem(entry, item);
		} else if (entry.action == ElvozoActions.editSketch) {
			setupEditSketchItem(entry, item);
		} else {
			// For generic entries an explicit showAsAction wins; otherwise entries without their
			// own title show if there is room, and titled entries show if there is room, with
			// text.
			if (entry.showAsAction != null) {
				item.setShowAsAction(entry.showAsAction);
			} else if (entry.title == null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			} else {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			}
		}
		// Tinting runs over the whole menu after each item is added, so earlier items are tinted
		// again too.
		if (tintColor != null) {
			ViewUtils.tintMenuItemsBoxed(menu, tintColor);
		}
	}

	public void setupCartItem(final MenuEntry entry, MenuItem item) {
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setActionView(getCartView());
		getCartView().setOnLongClickListener(createLongClickListener(item.getTitle().toString()));

		getCartView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				host.doAction(entry.action, view);
				// After the action is dispatched, the image loader is told that the cart was
				// opened.
				BaseElvozoApplication.getInstance2().getImageLoader().onCartOpened();
			}
		});
		getCartView().updateCartBadge();

	}

	@Override
	public void onPrepareOptionsMenu() {
		BaseElvozoApplication.getInstance2().getServerConfig().addListener(refreshAction);
	}

	@Override
	public void onPause() {
		BaseElvozoApplication.getInstance2().getServerConfig().removeListener(refreshAction);
	}

	@Override
	public void onResume() {
		if (getSearchView() != null) {
			getSearchView().setOnFocusChangeListener(null);
		}
	}

	/**
	 * Each text change in a field this watcher is attached to becomes a search query through
	 * sendSearchQuery.
	 */
	private TextWatcher searchTextWatcher = new SimpleTextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
			sendSearchQuery(s.toString());
		};
	};

	private void showSimpleSearch() {
		// The view is added only once. With no toolbar yet, or when the view already has another
		// parent, the method returns without marking it added or making it visible, so a later
		// call tries again.
		if (!simpleSearchAdded) {
			Toolbar toolbar = host.getToolbar();
			if (toolbar == null) {
				return;
			}

			if (getSimpleSearchView().getParent() != null) {
				return;
			}
			toolbar.addView(getSimpleSearchView(), new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			simpleSearchAdded = true;
		}
		getSimpleSearchView().setVisibility(View.VISIBLE);
	}

	protected abstract ProfileButtonLayout createProfileButton();

	protected void onMenuReset() {

	}

	private boolean simpleSearchAdded;

	public void updateSearchBox(ViewGroup grandPa) {
		// The search box lookup runs only in debug builds; in other builds onSearchBoxFound is
		// never reached from here.
		if (ElvozoApplication.getElvozoApplication().isDebugBuild()) {
			View searchBox = grandPa.findViewById(R.id.searchBox);
			if (searchBox != null) {
				onSearchBoxFound(grandPa, searchBox);
			}
		}
	}

	protected void onSearchBoxFound(ViewGroup grandPa, View searchBox) {

	}

	protected void watchHierarchy(final ViewGroup grandPa) {
		// setOnHierarchyChangeListener replaces any listener already on grandPa. Each child added
		// or removed reruns the lookup, and the call after installing the listener covers the
		// children already present.
		grandPa.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

			@Override
			public void onChildViewAdded(View parent, View child) {
				updateSearchBox(grandPa);
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
				updateSearchBox(grandPa);

			}
		});
		updateSearchBox(grandPa);
	}

	protected void setSimpleSearchVisible(boolean b) {
	}
}
