/*
 * Pairs a float font size with a label; the entry id is the size's string form, for example
 * "600.0".
 */
package com.elvozo.sketch.style;

import com.elvozo.lists.TextEntry;

public class FontSizeItem extends TextEntry {

	private float size;

	public FontSizeItem(float size, String label) {
		super(String.valueOf(size), label);
		this.size = size;
	}

	public float getSize() {
		return size;
	}
}
