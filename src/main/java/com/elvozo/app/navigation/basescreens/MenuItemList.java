/*
 * Collects the entries of an options menu and drops any entry equal to one it already holds, so
 * the list has no duplicates by MenuEntry.equals. Every addAction overload builds a MenuEntry and
 * passes it through addEntry; the short forms fill in a null target, an enabled state and a null
 * title.
 */
package com.elvozo.app.navigation.basescreens;

import com.elvozo.app.ElvozoAction;
import com.elvozo.utils.StringUtils;

import java.util.ArrayList;

public class MenuItemList {
	ArrayList<MenuEntry> items = new ArrayList<MenuEntry>();

	public void addAction(ElvozoAction action) {
		// Passing null as the fourth argument selects the String-title overload, because null
		// cannot be an int, so the entry gets no target, is enabled and has no title.
		addAction(action, null, true, null);
	}

	public void addAction(ElvozoAction action, Screen target, boolean enabled, int showAsAction) {
		// Delegates to the five-argument form with a null title.
		addAction(action, target, enabled, null, showAsAction);
	}

	public static enum MenuLabelStyle {
		TextOnly, IconOnly, TextAndIcon;
	}

	public static class MenuEntry {
		public Integer order;
		public ElvozoAction action;
		public Screen target;
		public Integer showAsAction;
		public String title;
		public Object tag;
		public boolean enabled;
		public MenuLabelStyle labelStyle;

		public MenuEntry(ElvozoAction action, Screen target, boolean enabled, String title) {
			super();
			this.action = action;
			this.target = target;
			this.enabled = enabled;
			this.title = title;
			labelStyle = MenuLabelStyle.TextOnly;
		}

		public MenuEntry(ElvozoAction action, Screen target, boolean enabled, String title, int showAsAction) {
			this(action, target, enabled, title);
			this.showAsAction = showAsAction;
		}

		/**
		 * Equality covers action, enabled, title, label style and target (by identity), but not
		 * order, showAsAction or tag. An entry whose action is null equals nothing, not even
		 * itself.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj == null) return false;
			if (obj instanceof MenuEntry == false) return false;
			MenuEntry other = (MenuEntry) obj;
			if (other.action == null) return false;
			if (action == null) return false;
			return other.action.equals(action) && enabled == other.enabled && StringUtils.areEqual(other.title, title) && labelStyle == other.labelStyle
					&& target == other.target;
		}

		@Override
		public String toString() {
			return action.name;
		}
	}

	public void addAction(ElvozoAction action, Screen target, boolean enabled, String title) {
		addEntry(new MenuEntry(action, target, enabled, title));
	}

	private void addEntry(MenuEntry menuEntry) {
		// A second entry that differs only in showAsAction counts as a duplicate and is dropped,
		// so the first one added wins.
		if (items.contains(menuEntry)) return;
		items.add(menuEntry);
	}

	public void addAction(ElvozoAction action, Screen target, boolean enabled, String title, int showAsAction) {
		addEntry(new MenuEntry(action, target, enabled, title, showAsAction));
	}

	public ArrayList<MenuEntry> getItems() {
		return items;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof MenuItemList == false) return false;
		MenuItemList other = (MenuItemList) obj;
		return items.equals(other.items);
	}

}
