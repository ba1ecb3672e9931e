/*
 * Question filter keyed "filter" whose default selection is the first configured question filter.
 */
package com.elvozo.domain.filters;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public class QuestionFilterParmEntry extends AbstractParamEntry {

	@Override
	public final String getTitle() {
		return BaseElvozoApplication.getStringByKey("filter");
	}

	@Override
	public EntryList2<? extends Entry> getChildren() {
		return BaseElvozoApplication.getInstance2().getDisplayConfig().getQuestionFilters();
	}

    @Override
    public Entry getDefaultEntry() {
        return getChildren().get(0);
    }

    @Override
	public final String getKey() {
		return "filter";
	}

}
