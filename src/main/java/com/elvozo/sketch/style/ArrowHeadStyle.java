/*
 * Holds one arrow-head choice as a list entry: display id and title, an integer style code, and a
 * width that alone can be changed after construction.
 */
package com.elvozo.sketch.style;

import com.elvozo.lists.TextEntry;

public class ArrowHeadStyle extends TextEntry {
	
	private int width;
	private int style;
	private String id;
	private String title;
	
	public ArrowHeadStyle(String id, String title, int width, int style) {
		this.id = id;
		this.title = title;
		this.width = width;
		this.style = style;
	}
	
	/**
	 * SketchJson.readHeadStyle uses this form, so id and title stay null and width stays 0.
	 */
	public ArrowHeadStyle(int style) {
		this.style = style; 
	}
	
	public int getStyle() {
		return style;
	}
	
	public int getWidth() {
		return width;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public String getTitle() {
		return title;
	}
	
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
}
