/*
 * Professional sort parameter keyed "sort", the filter id that FilterManager's sort step looks for
 * among tags; its choices come from the display config.
 */
package com.elvozo.domain.filters;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public class ProfessionalSortParamEntry extends AbstractParamEntry {

	@Override
	public final String getTitle() {
		return BaseElvozoApplication.getStringByKey("sort");
	}

	@Override
	public EntryList2<? extends Entry> getChildren() {
		return BaseElvozoApplication.getInstance2().getDisplayConfig().getProfessionalSorts();
	}

	@Override
	public String getKey() {
		return "sort";
	}
}
