/*
 * Variation attribute definition with an id, a name and its list of available values.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

public class VariationAttributeDef extends BaseEntry {

	public String Id;
	public String Name;
	public EntryList<AvailableValue> Values;
	/**
	 * Set only through setValueIndex; nothing shown here reads it.
	 */
	private int valueIndex;

	@Override
	public String getId() {
		return Id;
	}

	@Override
	public String getTitle() {
		return Name;
	}

	public void setValueIndex(int valueIndex) {
		this.valueIndex = valueIndex;
	}
}
