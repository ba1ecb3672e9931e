/*
 * Describes one tool option: label, icon name, size, padding, an attached Entry and an enabled
 * flag. The copy constructor takes label, size, padding and icon but not the entry or flag, so a
 * copy starts with no entry and enabled.
 */
package com.elvozo.sketch.model;

import com.elvozo.lists.Entry;

public class ToolOption {
	private int width, height;
	private String label;
	private String iconName;
	/**
	 * 14 remains only with the no-argument constructor; the others set padding explicitly.
	 */
	private int padding = 14;
	private Entry listener;
	private boolean enabled = true;

	public ToolOption(String label, String icon, int w, int h, int padding) {
		super();
		this.label = label;
		this.iconName = icon;
		this.width = w;
		this.height = h;
		this.padding = padding;
	}

	public ToolOption(ToolOption option) {
		this.label = option.getLabel();
		this.width = option.width;
		this.height = option.getHeight();
		this.padding = option.getPadding();
		this.iconName = option.getIconName();

	}

	public ToolOption() {

	}

	public String getLabel() {
		return label;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getPadding() {
		return padding;
	}

	public Entry getListener() {
		return listener;
	}

	public void setListener(Entry fixedWall) {
		this.listener = fixedWall;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String color) {
		this.iconName = color;
	}

	public void setEnabled(boolean b) {
		this.enabled = b;

	}
}
