/*
 * Holds the data for one toolbar button or message page: text, icon, hint, listeners, id and
 * display flags. Only title, subtitle, icon, hint, click listener and id have setters. enabled,
 * selected, hidden, hideInLandscape and subtitleClickListener keep their defaults of false or
 * null.
 */
package com.elvozo.app.navigation.basescreens;

import android.view.View;

public class ToolbarButtonDef {

	private String		title;

	private String		subtitle;

	/**
	 * Stays 0 until setIconResId is called; neither constructor sets it.
	 */
	private int			iconResId;
	private String		hint;
	private boolean		enabled;
	private boolean		selected;
	private boolean		hidden;
	private View.OnClickListener	clickListener;
	private int			id;
	private View.OnClickListener	subtitleClickListener;
	private boolean		hideInLandscape;

	/**
	 * Leaves id at 0 and every other field at its default.
	 */
	public ToolbarButtonDef() {

	}

	public ToolbarButtonDef(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Reads the same clickListener field as getClickListener, so both always return the same
	 * listener.
	 */
	public View.OnClickListener getListener() {
		return clickListener;
	}

	public boolean isSelected() {
		return selected;
	}
	
	public boolean isHidden() {
		return hidden;
	}

	public View.OnClickListener getSubtitleClickListener() {
		return subtitleClickListener;
	}

	public boolean isHideInLandscape() {
		return hideInLandscape;
	}
}
