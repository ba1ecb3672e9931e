/*
 * Plain holder of public item fields; the has* helpers check only label, text and space for null.
 */
package com.elvozo.sketch;

import com.elvozo.domain.Space;

public class SketchItemData {

	public String text;

	public String label;

	public String imageId;

	public boolean enabled;

	public Space space;
	
	public String fontName;

	public String colorName;
	
	public String imageUrl;

	public Integer order;

	public boolean hasLabel() {
		return label != null;
	}

	public boolean hasText() {
		return text != null;
	}

	public boolean hasSpace() {
		return space != null;
	}
}
