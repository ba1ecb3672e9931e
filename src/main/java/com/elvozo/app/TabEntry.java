package com.elvozo.app;

import com.elvozo.app.navigation.basescreens.Screen;
import com.elvozo.app.navigation.basescreens.ScreenDef;
import com.elvozo.lists.BaseEntry;

/**
 * A tab: its title, optional subtitle and icon, and the screen it opens.
 */
public class TabEntry extends BaseEntry {
	private final String id;
	private final String title;
	private final ScreenDef screen;
	private String subtitle;
	private boolean selected;

	public TabEntry(String id, String title, Class<? extends Screen> screenClass, ScreenArguments params) {
		this.id = id;
		this.title = title;
		this.screen = new ScreenDef(screenClass, params);
	}

	public TabEntry(String id, String title, int iconRes, Class<? extends Screen> screenClass, ScreenArguments params) {
		this(id, title, screenClass, params);
		setIconRes(iconRes);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle != null ? subtitle : title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public ScreenDef getScreen() {
		return screen;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
