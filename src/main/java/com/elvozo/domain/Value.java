/*
 * Selectable option value with an optional unit; its title and toString both come from
 * getDisplayText, and its id is the string form of index.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class Value extends BaseEntry {

	private boolean isAvailable = true;

	private String value;

	private String unit;

	public Value(String value, String unit) {
		this.value = value;
		this.unit = unit;
	}

	private String alertText;

	private String defId;

	private int index;

	private String quantity;

	@Override
	public String getId() {
		// index is turned into a string, e.g. 3 becomes "3".
		return "" + index;
	}

	@Override
	public String getTitle() {
		return getDisplayText();
	}

	public String getDisplayText() {
		// Appends the unit with no separator, e.g. "12" and "in" give "12in"; a null unit gives
		// just "12".
		return value + (unit == null ? "" : unit);
	}

	@Override
	public String toString() {
		return getDisplayText();
	}

}
