/*
 * Metro-area filter under key "1", with choices from the display config; FilterManager maps id "1"
 * to an instance of it. Everything else, including the null default, comes from
 * AbstractParamEntry.
 */
package com.elvozo.domain.filters;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public class MetroAreaParamEntry extends AbstractParamEntry {

    @Override
    public final String getTitle() {
        return BaseElvozoApplication.getStringByKey("metroarea");
    }

    @Override
    public EntryList2<? extends Entry> getChildren() {
        return BaseElvozoApplication.getInstance2().getDisplayConfig().getMetroAreas();
    }

    @Override
    public final String getKey() {
        return "1";
    }

}
