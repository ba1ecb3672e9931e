/*
 * Pairs a selected Entry with the filter parameter it belongs to, taking its title and id from the
 * wrapped entry.
 */
package com.elvozo.domain.filters;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;

/**
 * <p>An {@link Entry} that may be selected within a {@link FilterParamEntry}</p>
 */
public class TagEntry extends BaseEntry {

	/**
	 * Leaves entry and filterParamEntry null; getTitle, getId and toString need both set.
	 */
	public TagEntry() {

	}

	public TagEntry(Entry entry, FilterParamEntry param) {
		this.entry = entry;
		this.filterParamEntry = param;
	}

	private Entry entry;
	private FilterParamEntry filterParamEntry;

	public FilterParamEntry getFilterParamEntry() {
		return filterParamEntry;
	}

	public Entry getEntry() {
		return entry;
	}

	@Override
	public String getTitle() {
		return entry.getTitle();
	}

	@Override
	public String getId() {
		return entry.getId();
	}

	@Override
	public String toString() {
		// Dereferences both the entry and the parameter.
		return "Entry = " + entry.getTitle() + " fpe = " + filterParamEntry.getTitle();
	}
}
