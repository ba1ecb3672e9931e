/*
 * Topic filter under key "5" whose selection falls back to a default Topic when it is cleared. The
 * constructor selects a freshly created Topic and keeps it as the default, so setSelected(null)
 * restores that Topic. isSelectionEmpty is true while the selected topic's id equals the default's
 * id. Children always come from that initial Topic, not from the current selection.
 */
package com.elvozo.domain.filters;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Topic;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.utils.DigestUtils;

public class GalleryTopicParamEntry extends BaseEntry implements FilterParamEntry {

    private boolean hiddenInNewFilter;
    /**
     * Holds at most one entry through this class's setters, because setSelected clears the list
     * first; getSelectedEntries returns this list as it is.
     */
    private EntryList<Entry> selectedEntries = new EntryList<Entry>();
    private Topic        topic               = new Topic();
    private Topic        defaultEntry;

    @Override
    public Entry getSelectedEntry() {
        return getSelectedTopic();
    }

    public GalleryTopicParamEntry() {
        // Runs before defaultEntry is assigned, so topic is added through the non-null branch
        // rather than through the fallback.
        setSelected(topic);
        this.defaultEntry = topic;
    }

    /**
     * Casts the first entry to Topic, so a non-Topic entry passed to setSelected causes a
     * ClassCastException here.
     */
    public Topic getSelectedTopic() {
        if (selectedEntries.isEmpty()) {
            return null;
        } else {
            return (Topic) selectedEntries.getEntry2(0);
        }
    }

    @Override
    public EntryList2<? extends Entry> getChildren() {
        // Children come from the Topic created at construction, whatever topic is selected.
        return topic.getChildren();
    }

    @Override
    public String getId() {
        return getKey();
    }

    @Override
    public String getTitle() {
        return BaseElvozoApplication.getStringByKey("topic");
    }

    public Entry getDefaultEntry() {
        return defaultEntry;
    }

    @Override
    public void setSelected(Entry entry) {
        selectedEntries.clear();
        if (entry != null) {
            selectedEntries.addEntry(entry);
        } else {
            if (this.defaultEntry != null) {
                selectedEntries.addEntry(defaultEntry);
            }
        }
    }

    @Override
    public boolean isSelectionEmpty() {
        Topic selectedEntry = getSelectedTopic();
        if (selectedEntry != null) {
            return matchesDefault(selectedEntry);
        }
        // The constructor sets a default and setSelected(null) refills from it, so this class's
        // own methods never reach this branch.
        return false;
    }

    public boolean matchesDefault(Entry selectedEntry) {
        if (getDefaultEntry() != null) {
            // Compares ids rather than objects, so a different Topic with the default's id also
            // counts as the default.
            return DigestUtils.objectsEqual(getDefaultEntry().getId(), selectedEntry.getId());
        }
        return false;
    }

    @Override
    public boolean isHiddenInNewFilters() {
        return hiddenInNewFilter;
    }

    @Override
    public void setHiddenInNewFilters(boolean isHiddenInNewFilters) {
        this.hiddenInNewFilter = isHiddenInNewFilters;
    }

    @Override
    public EntryList2<Entry> getSelectedEntries() {
        return selectedEntries;
    }

    public void setTitle(String value) {
    }

    @Override
    public String getKey() {
        return "5";
    }

    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }
}
