/*
 * Location filter with one selected entry, which starts as a reset LocationEntry kept as the
 * default. setSelected accepts any entry, including a plain text entry standing in for a location.
 * isSelectionEmpty is true only while that exact default object is selected. getText1 reads the
 * location or text of the first entry, and there are no children.
 */
package com.elvozo.domain.filters;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.LocationEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.TextEntry;

public class LocationParamEntry extends TextEntry implements FilterParamEntry {

    private boolean hiddenInNewFilters;
    /**
     * Reset in the constructor and placed as the only selection, so a new instance reports an
     * empty selection.
     */
    private LocationEntry defaultEntry = new LocationEntry();

    private EntryList<Entry> selectedEntries = new EntryList<Entry>();

    public LocationParamEntry() {
        defaultEntry.reset();
        selectedEntries.clear();
        selectedEntries.addEntry(defaultEntry);
    }

    @Override
    public Entry getSelectedEntry() {

        if (selectedEntries.size() == 1) {
            return selectedEntries.getEntry2(0);
        } else if (selectedEntries.size() == 0){
            return null;
        }else {
            // don't throw if failed
            return selectedEntries.getEntry2(0);
        }

    }

    @Override
    public String getId() {
        return getKey();
    }


    @Override
    public String getTitle() {
        return BaseElvozoApplication.getStringByKey("location");
    }

    /**
     * Returns the location of a LocationEntry, or the text of a plain text entry.
     */
    @Override
    public String getText1() {
        Entry entry = selectedEntries.getEntry2(0);
        // LocationEntry is checked first; any other type that is not a TextEntry yields null.
        if (entry instanceof LocationEntry) {
            return ((LocationEntry)entry).getLocation();
        }
        return entry instanceof TextEntry ? ((TextEntry)entry).getText1() : null;
    }

    /**
     * This is not always Location, it be use to set a text-entry with a
     * equivalent meaning of the location.
     */
    @Override
    public void setSelected(Entry entry) {
        selectedEntries.clear();
        // Replaces the whole selection, so only the last entry passed in is kept.
        selectedEntries.addEntry(entry);
    }

    public boolean matchesDefault(Entry selectedEntry) {
        // Compares identity, so another LocationEntry with the same values does not count as the
        // default.
        return selectedEntry == defaultEntry;
    }

    /**
     * Return true if the default entry is selected.
     */
    @Override
    public boolean isSelectionEmpty() {
        return matchesDefault(getSelectedEntry());
    }

    @Override
    public boolean isHiddenInNewFilters() {
        return hiddenInNewFilters;
    }

    @Override
    public void setHiddenInNewFilters(boolean isHiddenInNewFilters) {
        this.hiddenInNewFilters = isHiddenInNewFilters;
    }

    /**
     * The same list that getSelectedEntries returns, typed as EntryList.
     */
    public EntryList<Entry> getSelectedEntryList() {
        return selectedEntries;
    }

    @Override
    public String getKey() {
        return "location";
    }

    @Override
    public EntryList2<? extends Entry> getChildren() {
        return null;
    }

    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public EntryList2 getSelectedEntries() {
        return getSelectedEntryList();
    }
}
