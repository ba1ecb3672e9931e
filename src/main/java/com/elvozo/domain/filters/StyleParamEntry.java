/*
 * Filter parameter for style facets whose options are supplied from outside through setChildren.
 * Its selection only grows, and it reports its key as "4".
 */
package com.elvozo.domain.filters;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;
import com.elvozo.urldesc.FacetValue;

public class StyleParamEntry extends AbstractParamEntry {

	private EntryList2<FacetValue> children;

	@Override
	public final String getTitle() {
		return BaseElvozoApplication.getStringByKey("style");
	}

	@Override
	public EntryList2<? extends Entry> getChildren() {
		return children;
	}

	@Override
	public void setChildren(EntryList2<? extends Entry> children) {
		// Stores the list as a FacetValue list through an unchecked cast.
		this.children = (EntryList2<FacetValue>) children;
	}

	@Override
	public void toggleSelected(Entry value) {
		// Skips values whose id is already selected, so selecting a value twice adds nothing and
		// nothing is removed here.
		if (!selectedEntries.containsId(value.getId())) {
			selectedEntries.add(value);
		}
	}

	@Override
	public boolean isSelectionEmpty() {
		return selectedEntries.size() == 0;
	}

	@Override
	public String getKey() {
		return "4";
	}

}
