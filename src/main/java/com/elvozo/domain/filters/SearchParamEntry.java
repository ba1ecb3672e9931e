/*
 * Free-text search parameter under key "0" that holds one entry: either its fixed default pair or
 * a TextPairItem built from the query. setSelected routes through setSearchText, so empty text
 * always falls back to the default. isSelectionEmpty compares the current id with the default's
 * id. It starts hidden in new filters, and its title and getText1 both give the current entry's
 * title.
 */
package com.elvozo.domain.filters;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.TextPairItem;
import com.elvozo.utils.StringUtils;

public class SearchParamEntry extends BaseEntry implements FilterParamEntry {

    /**
     * One shared default object, reused on every reset and used as the reference for
     * matchesDefault.
     */
    private final TextPairItem defaultEntry       = new TextPairItem("default", "");
    private EntryList<Entry>   selectedEntries    = new EntryList<Entry>();
    private boolean            isHiddenInNewFilters;

    public SearchParamEntry(){
        resetToDefault();
        // Hidden from the start, so FilterManager's applySpecialFacet sends no selection notice
        // for the stock search entry.
        setHiddenInNewFilters(true);
    }


    @Override
    public Entry getSelectedEntry() {
        // Reads index 0 directly; the constructor and every setter leave exactly one entry in the
        // list.
        return selectedEntries.getEntry2(0);
    }

    @Override
    public String getId() {
        return getKey();
    }

    @Override
    public String getTitle() {
        
        return getSelectedEntry().getTitle();
        
    }

    public String getText1(){
        return selectedEntries.getEntry2(0).getTitle();
    }


    public void setSearchText(String query) {
        // setSearchText(null) or "" restores the default, while "shoes" stores a new
        // TextPairItem("shoes", "shoes").
        if (StringUtils.isEmpty(query)) {
            resetToDefault();
        } else {
            selectedEntries.clear();
            selectedEntries.addEntry(new TextPairItem(query, query));
        }
    }

    public void resetToDefault() {
        selectedEntries.clear();
        selectedEntries.addEntry(defaultEntry);
    }

    @Override
    public void setSelected(Entry entry) {
        // Only the entry's title is used; the object passed in is not stored, so getSelectedEntry
        // returns a new item.
        setSearchText(entry.getTitle());
    }

    public boolean matchesDefault(Entry selectedEntry) {
        // Compares ids, so any item whose id equals the default's id also counts as an empty
        // selection.
        return selectedEntry.getId().equals(defaultEntry.getId());
    }

    @Override
    public boolean isSelectionEmpty() {
        return matchesDefault(getSelectedEntry());
    }

    @Override
    public boolean isHiddenInNewFilters() {
        return isHiddenInNewFilters;
    }

    @Override
    public void setHiddenInNewFilters(boolean isHiddenInNewFilters) {
        this.isHiddenInNewFilters = isHiddenInNewFilters;
    }

    @Override
    public EntryList2<Entry> getSelectedEntries() {
        return selectedEntries;
    }

    public void setTitle(String value) {
    }


    @Override
    public String getKey() {
        return "0";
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

}
