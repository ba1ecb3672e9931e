/*
 * Builds a screen's header toolbar from what the Screen reports: navigation icon, title,
 * background colour, visibility and menu items. The toolbar is taken from the screen's content
 * view only when that view is a ScreenLayout; otherwise the icon and title steps are skipped. Menu
 * items are rebuilt only when the entries from Screen.getActions differ from the last set applied.
 * Each item's click goes back to Screen.doAction, and the navigation click goes to
 * onBackButtonClicked. updateToolbar also has the activity rebuild its options menu, or has the
 * screen update its local toolbar when there is no support action bar.
 */
package com.elvozo.app.navigation.basescreens;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.layouts.MenuItemLayout;
import com.elvozo.app.layouts.ScreenLayout;
import com.elvozo.app.navigation.basescreens.MenuItemList.MenuEntry;
import com.elvozo.app.utils.ViewAnimations;
import com.elvozo.app.views.MyTextView;

public class ToolbarPresenter implements ToolbarCallbacks {

	private Screen	screen;

	public ToolbarPresenter(Screen screen) {
		this.screen = screen;
	}

	@Override
	public final void updateNavigationIcon() {
		Toolbar toolBar = getToolbar();
		if (toolBar != null) {
			// Branch order sets precedence. A hidden icon comes first, then cancel-as-back, then
			// close when there is no stack or the stack is at its root. Otherwise the light back
			// arrow is used.
			if (screen.shouldHideNavigationIcon()) {
				toolBar.setNavigationIcon(null);
			} else if (screen.shouldShowCancelAsBack()) {
				toolBar.setNavigationIcon(R.drawable.back);
			} else if (screen.getFirstNavigationStackScreen() == null) {
				toolBar.setNavigationIcon(R.drawable.close);
			} else if (screen.getFirstNavigationStackScreen().isAtRoot()) {
				toolBar.setNavigationIcon(R.drawable.close);
			} else {
				toolBar.setNavigationIcon(R.drawable.back_light);
			}
			// setNavigationOnClickListener replaces any earlier listener, so calling this
			// repeatedly leaves one handler.
			toolBar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					screen.onBackButtonClicked(v);
				}
			});
			// Menu items are refreshed here too, so an icon update also picks up changed actions.
			refreshMenuItems();
		}
	}

	/**
	 * actions is refilled on every refresh. previousActions keeps the entries last written to the
	 * toolbar menu, so an unchanged list skips the rebuild.
	 */
	private final MenuItemList	actions			= new MenuItemList();
	private final MenuItemList	previousActions	= new MenuItemList();

	public void refreshMenuItems() {
		// The shared list is emptied so it holds only what this call's getActions supplies.
		actions.getItems().clear();
		screen.getActions(actions);
		if (menuChanged()) {
			Toolbar toolBar = getToolbar();
			toolBar.getMenu().clear();
			for (final MenuItemList.MenuEntry entry : actions.getItems()) {
				addMenuItem(toolBar.getMenu(), entry);
			}
			// The entries are copied into previousActions rather than sharing the list object,
			// because actions is cleared on the next refresh.
			previousActions.getItems().clear();
			previousActions.getItems().addAll(actions.getItems());
		}
	}

	/**
	 * Compares sizes first, then each entry in order with MenuEntry.equals. For example, the same
	 * two entries in swapped order count as a change and trigger a rebuild.
	 */
	private boolean menuChanged() {
		if (actions.getItems().size() != previousActions.getItems().size()) {
			return true;
		}
		for (int i = 0; i < actions.getItems().size(); i++) {
			final MenuEntry actionEntry = actions.getItems().get(i);
			final MenuEntry oldEntry = previousActions.getItems().get(i);
			if (!actionEntry.equals(oldEntry)) {
				return true;
			}
		}
		return false;
	}

	private void addMenuItem(Menu menu, final MenuEntry entry) {
		// A per-entry title wins; a null entry title falls back to the action's own title.
		MenuItem item = menu.add(entry.title == null ? entry.action.title : entry.title);
		item.setEnabled(entry.enabled);
		MenuItemLayout menuItemLayout = new MenuItemLayout(screen.getActivity());
		// TextOnly hides the icon and is always shown. IconOnly hides the text and shows only if
		// there is room. Any other style shows icon and text, always.
		if (entry.labelStyle == MenuItemList.MenuLabelStyle.TextOnly) {
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			menuItemLayout.setIconDrawableVisibility(View.GONE);
		} else if (entry.labelStyle == MenuItemList.MenuLabelStyle.IconOnly) {
			menuItemLayout.setIconDrawable(ElvozoApplication.getElvozoApplication().getCacheManager().getDrawable(entry.action.iconId));
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			menuItemLayout.getText().setVisibility(View.GONE);
		} else {
			menuItemLayout.setIconDrawable(ElvozoApplication.getElvozoApplication().getCacheManager().getDrawable(entry.action.iconId));
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		if (item.getTitle() != null) {
			// The custom view shows the title uppercased, so Share becomes SHARE.
			menuItemLayout.setTitle(item.getTitle().toString().toUpperCase());
		}

		if (entry.tag != null) {
			menuItemLayout.setTag(entry.tag);
		}
		menuItemLayout.setBackgroundResource(R.drawable.list_selector_grey);
		menuItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				screen.doAction(entry.action, v);
			}
		});
		// Enabled state goes on both the menu item and its custom view, because clicks are handled
		// by the view's own listener.
		menuItemLayout.setEnabled(entry.enabled);
		item.setActionView(menuItemLayout);
	}

	@Override
	public void updateToolbar() {
		Toolbar toolBar = getToolbar();
		if (toolBar != null) {
			// The built-in title is cleared; the text goes into the R.id.title view inside the
			// toolbar instead.
			toolBar.setTitle(null);
			refreshMenuItems();
			ViewAnimations.setVisibleOrGone(toolBar, screen.needsHeader());
			if (screen.getTitle() != null) {
				MyTextView toolBarTitle = ((MyTextView) toolBar.findViewById(R.id.title));
				toolBarTitle.setText(screen.getTitle());
			}
			// -1 keeps the toolbar's current background; any other value is applied as the colour.
			if (screen.getTitleColor() != -1) {
				toolBar.setBackgroundColor(screen.getTitleColor());
			}
			// Unlike updateNavigationIcon, this chain adds a hasBack check on the screen or its
			// stack and removes the icon when neither has Back. It also uses the back drawable
			// rather than back_light and sets no click listener.
			if (screen.shouldHideNavigationIcon()){
				toolBar.setNavigationIcon(null);	
			} 
			else if (screen.shouldShowCancelAsBack()) {
				toolBar.setNavigationIcon(R.drawable.back);
			} else if (screen.getFirstNavigationStackScreen() == null) {
				toolBar.setNavigationIcon(R.drawable.close);
			} else if (screen.getFirstNavigationStackScreen().isAtRoot()) {
				toolBar.setNavigationIcon(R.drawable.close);
			} else if (screen.hasBack() || screen.getFirstNavigationStackScreen().hasBack()) {
				toolBar.setNavigationIcon(R.drawable.back);
			} else {
				toolBar.setNavigationIcon(null);
			}

		}
		// Runs even without a toolbar. The cast requires an AppCompatActivity. With a support
		// action bar the options menu is invalidated so it is rebuilt; otherwise the screen
		// refreshes its own toolbar.
		final Activity activity = screen.getActivity();
		if (activity != null) {
			if (((AppCompatActivity) activity).getSupportActionBar() != null) {
				activity.invalidateOptionsMenu();
			} else {
				screen.updateLocalToolbar();
			}
		}
	}

	/**
	 * Returns null unless the content view is a ScreenLayout; updateNavigationIcon and
	 * updateToolbar check for null before use.
	 */
	private Toolbar getToolbar() {
		Toolbar toolBar = null;
		if (screen.getContentView() instanceof ScreenLayout) {
			toolBar = ((ScreenLayout) screen.getContentView()).getHeaderToolbar();
		}
		return toolBar;
	}
}
