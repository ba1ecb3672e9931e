/*
 * An abstract base holding a section's data, span size provider, datasource entries and root
 * entry.
 */
package com.elvozo.domain.dynamiclayout;

import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public abstract class LayoutSection {
    protected LayoutSectionData layoutSectionData;
    protected SpanSizeProvider spanSizeProvider;

    private EntryList2 datasourceEntries;
    private Entry rootEntry;
}
