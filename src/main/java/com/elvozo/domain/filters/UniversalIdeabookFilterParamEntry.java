/*
 * Category filter parameter whose options are set from outside and returned unchanged. Both its
 * title key and its key are "category".
 */
package com.elvozo.domain.filters;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public class UniversalIdeabookFilterParamEntry extends AbstractParamEntry {

	private EntryList2<? extends Entry> children;

	@Override
	public EntryList2<? extends Entry> getChildren() {
		return children;
	}

	@Override
	public void setChildren(EntryList2<? extends Entry> children) {
		// Keeps the given list reference itself rather than a copy.
		this.children = children;
	}

	@Override
	public String getTitle() {
		return BaseElvozoApplication.getStringByKey("category");
	}

	@Override
	public String getKey() {
		return "category";
	}

}
