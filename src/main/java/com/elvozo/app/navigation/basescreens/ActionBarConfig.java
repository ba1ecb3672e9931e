package com.elvozo.app.navigation.basescreens;

import com.elvozo.android.R;
import android.view.View;


/**
 * Defaults are: always shown, enabled, not animated, not counted, icon 0, and the no/one/many item
 * strings. Only actionDef and the empty message have setters, so the other fields keep these defaults.
 */
public class ActionBarConfig {

	public enum ShowMode {
		Always, OnScroll
	}

	private int				noItemsTextResId	= R.string.no_items;
	private int				oneItemTextResId	= R.string.one_item;
	private int				manyItemsTextResId	= R.string.many_items;
	private boolean			counted;
	private View.OnClickListener	clickListener;
	private int				iconResId;
	private ShowMode		mode				= ShowMode.Always;
	private boolean			enabled				= true;
	private boolean			animated			= false;
	private ToolbarButtonDef	actionDef;
	private ToolbarButtonDef	loadingConfig;
	private ToolbarButtonDef	emptyMessage;
	private boolean			listenToNetwork		= true;
	private boolean			reloadOnNoNetwork	= true;

	public ToolbarButtonDef getLoadingConfig() {
		return loadingConfig;
	}

	public boolean isListenToNetwork() {
		return listenToNetwork;
	}

	public boolean isReloadOnNoNetwork() {
		return reloadOnNoNetwork;
	}

	/**
	 * The message page shown when the list is empty.
	 */
	public void add(ToolbarButtonDef emptyMessage) {
		this.emptyMessage = emptyMessage;
	}

	public ToolbarButtonDef getEmptyMessage() {
		return emptyMessage;
	}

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
