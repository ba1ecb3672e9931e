/*
 * Base for filter parameters that keep their selection in a shared list of entries, with a
 * single-entry view on top of it. setSelected replaces the list with zero or one entry,
 * toggleSelected adds or removes one entry for multi-selection, and getSelectedEntry reports the
 * first entry. The constructor calls resetToDefault, so each subclass starts with whatever
 * getDefaultEntry returns, or with an empty list when that is null.
 */
package com.elvozo.domain.filters;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;

public abstract class AbstractParamEntry extends BaseEntry implements FilterParamEntry {

    @Override
    public final Entry getSelectedEntry() {

        if (selectedEntries.size() == 1) {
            return selectedEntries.get(0);
        } else if (selectedEntries.size() == 0){
            return null;
        }else {
            // don't throw if failed
            return selectedEntries.get(0);
        }

    }

    @Override
    public final String getId() {
        // Id and key are the same value, so FilterManager's id-based and key-based lookups agree
        // for these entries.
        return getKey();
    }

    /**
     * Runs from the constructor, so a subclass override of getDefaultEntry is called before that
     * subclass's own field initialisers have run.
     */
    public final void resetToDefault() {
        setSelected(getDefaultEntry());
    }

    @Override
    public void setSelected(Entry entry) {
        selectedEntries.clear();
        if (entry != null) {
            selectedEntries.add(entry);
        }
    }

    /**
     * An entry counts as empty when it is null or has a null id; isSelectionEmpty applies this to
     * the first selected entry only.
     */
    public boolean isEmptyEntry(Entry entry) {
        if (entry == null) {
            return true;
        }
        boolean isEmpty = entry.getId() == null;
        return isEmpty;
    }


    @Override
    public boolean isSelectionEmpty() {
        return isEmptyEntry(getSelectedEntry());
    }


    private boolean isHiddenInNewFilters;

    @Override
    public void setHiddenInNewFilters(boolean isHiddenInNewFilters) {
        this.isHiddenInNewFilters = isHiddenInNewFilters;
    }

    @Override
    public boolean isHiddenInNewFilters() {
        return isHiddenInNewFilters;
    }

    /**
     * getSelectedEntries hands out this same list, so changes made by callers show up in this
     * entry's selection.
     */
    protected EntryList2<Entry> selectedEntries = new EntryList<Entry>();

    @Override
    public EntryList2<Entry> getSelectedEntries() {
        return selectedEntries;
    }

    /**
     * Toggling moves an entry to the end when it is re-added: with [a, b], toggling a gives [b],
     * and toggling a again gives [b, a], so getSelectedEntry then returns b.
     */
    public void toggleSelected(Entry entry) {
        if (selectedEntries.contains(entry)) {
            selectedEntries.remove(entry);
        } else {
            selectedEntries.add(entry);
        }
    }

    public AbstractParamEntry() {
        resetToDefault();
    }

    /**
     * Titles come from each subclass's getTitle, so FilterManager's setTitle calls have no effect
     * here.
     */
    @Override
    public void setTitle(String value){

    }

    @Override
    public boolean isSingleChoice(){ return false; }

    /**
     * Null leaves the selection empty after a reset; subclasses override this to start with a
     * chosen entry.
     */
    public Entry getDefaultEntry() {
        return null;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

}
