/*
 * Describes an arrow preset as a list entry, with id, title, a position index and three integer
 * codes for the start head, end head and line pattern.
 */
package com.elvozo.sketch.style;

import com.elvozo.lists.TextEntry;

public class ArrowStyle extends TextEntry {

	private String id;
	private String title;
	private int index;
	private int fromStyle;
	private int toStyle;
	private int lineStyle;

	/**
	 * SketchJson.readArrowStyle builds one with index -1 and fixed id and title, so only the three
	 * codes come from saved data.
	 */
	public ArrowStyle(String id, String title, int index, int fromStyle, int toStyle, int lineStyle) {
		this.id = id;
		this.title = title;
		this.index = index;
		this.fromStyle = fromStyle;
		this.toStyle = toStyle;
		this.lineStyle = lineStyle;
	}

	public int getToStyle() {
		return toStyle;
	}

	public int getFromStyle() {
		return fromStyle;
	}

	public int getLineStyle() {
		return lineStyle;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}
}
