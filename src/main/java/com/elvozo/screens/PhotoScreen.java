/*
 * Space list for one topic. The constructor adds a topic filter labelled with the room string and
 * passes fresh search, style and metro-area entries to notifyEntrySelected. It then installs a
 * sort entry. Header results replace headerInfo. Each load clears headerInfo until a new header
 * result arrives.
 */
package com.elvozo.screens;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.HeaderInfoEntry;
import com.elvozo.domain.Space;
import com.elvozo.domain.Topic3;
import com.elvozo.domain.filters.FilterManager;
import com.elvozo.domain.filters.MetroAreaParamEntry;
import com.elvozo.domain.filters.SearchParamEntry;
import com.elvozo.domain.filters.SpaceSortParamEntry;
import com.elvozo.domain.filters.StyleParamEntry;
import com.elvozo.domain.filters.TopicParamEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.utils.Callback3;

public class PhotoScreen extends AbstractSpaceList {

    public PhotoScreen(Topic3 topic) {
        TopicParamEntry topicParamEntry = new TopicParamEntry(topic, BaseElvozoApplication.getStringByKey("room"), false);
        FilterManager fm = getFilterManager();
        fm.addFilter(topicParamEntry);
        fm.notifyEntrySelected(new SearchParamEntry(), false);
        fm.notifyEntrySelected(new StyleParamEntry(), false);
        fm.notifyEntrySelected(new MetroAreaParamEntry(), false);
        // sortParam is an inherited field. The same object is handed to the filter manager, so
        // both refer to one sort entry.
        sortParam = new SpaceSortParamEntry(true);
        fm.setSortParamEntry(sortParam);
    }

    public PhotoScreen() {
        // Without an explicit topic, the topic comes from the app's display config.
        this(com.elvozo.app.BaseElvozoApplication.getInstance2().getDisplayConfig().getTopic());
    }

    private HeaderInfoEntry headerInfo = new HeaderInfoEntry();
    /**
     * Called after each header result when set; nothing in this class assigns it.
     */
    private Callback3 refresher;

    @Override
    protected void applyIntermediateResult(Object result) {
        super.applyIntermediateResult(result);
        // A header result replaces headerInfo and triggers the refresher if one is set. Space
        // results are appended to the list, but not one it already holds (a set space, shown first).
        if (result instanceof HeaderInfoEntry) {
            headerInfo = (HeaderInfoEntry) result;
            if (refresher != null) {
                refresher.invoke();
            }
        } else if (result instanceof Space && !spaceEntries.containsId(((Space) result).getId())) {
            Space space = (Space) result;
            spaceEntries.addEntry(space);
        }
    }

    @Override
    protected void load(CallbackWrapper callback) {
        super.load(callback);
        // Cleared after the parent load starts, so headerInfo stays null until a HeaderInfoEntry
        // result replaces it.
        headerInfo = null;
    }

    @Override
    public String getUrlType() {
        return "Photo";
    }
}
