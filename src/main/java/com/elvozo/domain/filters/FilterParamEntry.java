/*
 * Contract for one filter parameter: a key, a selection of one or several entries, a hidden flag
 * for new filters, a single-choice flag and a settable title. FilterManager reads these to decide
 * tags and notifications.
 */
package com.elvozo.domain.filters;

import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public interface FilterParamEntry extends Entry {

    public String getKey();

    public void setSelected(Entry entry);

    public void setHiddenInNewFilters(boolean isHiddenInNewFilters);

    public Entry getSelectedEntry();

    public boolean isSelectionEmpty();

    public boolean isHiddenInNewFilters();

    public EntryList2<Entry> getSelectedEntries();

    public boolean isSingleChoice();

    public void setTitle(String value);
}
