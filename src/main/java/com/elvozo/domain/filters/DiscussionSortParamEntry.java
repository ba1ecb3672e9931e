/*
 * Sort parameter for discussions, keyed "sort", with choices from the display config. It always
 * reports hidden in new filters, so setHiddenInNewFilters, including FilterManager's copy of
 * showStaticButtons, does not change what it reports.
 */
package com.elvozo.domain.filters;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public class DiscussionSortParamEntry extends AbstractParamEntry {

    @Override
    public final String getTitle() {
        return BaseElvozoApplication.getStringByKey("sort");
    }

    @Override
    public EntryList2<? extends Entry> getChildren() {
        return BaseElvozoApplication.getInstance2().getDisplayConfig().getDiscussionSorts();
    }

    @Override
    public String getKey() {
        return "sort";
    }

    @Override
    public boolean isHiddenInNewFilters() {
        return true;
    }
}
