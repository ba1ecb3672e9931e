/*
 * A filter node that exposes paramName as its key, holds FilterEntry children and a
 * hidden-in-new-filters flag, and never offers single choice.
 */
package com.elvozo.domain;

import com.elvozo.domain.filters.FilterParamEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.TextEntry;

public class FilterEntry extends TextEntry implements FilterParamEntry{
    private boolean persistent;
    private boolean hiddenInNewFilters;
    private EntryList<Entry> selectedEntries;
    private String paramName;
    private EntryList2<FilterEntry> children;
    private Entry option;

    @Override
    public String getKey() {
        return paramName;
    }

    @Override
    public EntryList2<FilterEntry> getChildren() {
        return children;
    }

    /**
     * The cast is unchecked, so callers must pass a list of FilterEntry objects; other elements
     * fail only when read through getChildren.
     */
    @Override
    public void setChildren(EntryList2<? extends Entry> children) {
        this.children=(EntryList2<FilterEntry>)children;
    }

    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public boolean isSelectionEmpty() {
        return getSelectedEntry()==null;
    }

    @Override
    public boolean isHiddenInNewFilters() {
        return hiddenInNewFilters;
    }

    @Override
    public void setHiddenInNewFilters(boolean b) {
        hiddenInNewFilters=b;
    }

    @Override
    public EntryList2<Entry> getSelectedEntries() {
        return selectedEntries;
    }

    @Override
    public void setSelected(Entry entry) {
    }

    @Override
    public Entry getSelectedEntry() {
        return null;
    }

    public boolean isSelectedEntry(Entry entry) {
        return false;
    }

}
