/*
 * A text entry whose children are the EntryList2 it holds, stored next to a Section reference.
 */
package com.elvozo.domain;

import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.TextEntry;

public class SectionEntriesContainer extends TextEntry {

    private Section      section;

    private EntryList2 entries;

    @Override
    public EntryList2<? extends Entry> getChildren() {
        return entries;
    }
}
