package com.elvozo.app.navigation.basescreens;

import android.view.View;

import com.elvozo.android.AppResources.StringIds;

/**
 * Defaults are: always shown, enabled, not animated, not counted, icon 0, and the no/one/many item
 * strings. Only actionDef has a setter, so the other fields keep these defaults.
 */
public class ActionBarConfig {

	public enum ShowMode {
		Always, OnScroll
	}

	private int				noItemsTextResId	= StringIds.no_items;
	private int				oneItemTextResId	= StringIds.one_item;
	private int				manyItemsTextResId	= StringIds.many_items;
	private boolean			counted;
	private View.OnClickListener	clickListener;
	private int				iconResId;
	private ShowMode		mode				= ShowMode.Always;
	private boolean			enabled				= true;
	private boolean			animated			= false;
	private ToolbarButtonDef	actionDef;

	public ToolbarButtonDef getActionDef() {
		return actionDef;
	}

	public void setActionDef(ToolbarButtonDef actionDef) {
		this.actionDef = actionDef;
	}

	public int getNoItemsTextResId() {
		return noItemsTextResId;
	}

	public int getOneItemTextResId() {
		return oneItemTextResId;
	}

	public int getManyItemsTextResId() {
		return manyItemsTextResId;
	}

	public boolean isCounted() {
		return counted;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public int getIconResId() {
		return iconResId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isAnimated() {
		return animated;
	}
}
