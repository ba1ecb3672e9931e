/*
 * Professional category filter under key "5", with choices from the display config. Unlike the
 * discussion topic filter, it is multi-choice and keeps the inherited hidden flag, so
 * FilterManager can tag each selected value. getKey is not final here.
 */
package com.elvozo.domain.filters;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public class ProfessionalTopicParamEntry extends AbstractParamEntry {

	@Override
	public final String getTitle() {
		return BaseElvozoApplication.getStringByKey("pro_category");
	}

    /**
     * Reads the value that setHiddenInNewFilters writes, so the setter changes
     * this result.
     */
    @Override
    public boolean isHiddenInNewFilters() {
        return super.isHiddenInNewFilters();
    }

    @Override
	public EntryList2<? extends Entry> getChildren() {
		return BaseElvozoApplication.getInstance2().getDisplayConfig().getProfessionalTopics();
	}

	@Override
	public String getKey() {
		return "5";
	}

    /**
     * Not read.
     */
    private boolean hiddenInFilter;

}
