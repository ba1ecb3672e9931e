/*
 * Text entry, built from an id and a title, that also holds a grid column count.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class GridLayout extends TextEntry {
	private int numOfColumns;

	private int bgRes;


	public GridLayout(String id, String title, int numOfColumns) {
		super(id, title);
		this.numOfColumns = numOfColumns;
	}


}
