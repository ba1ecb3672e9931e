/*
 * Wraps another entry inside a layout section with divider settings, and takes its id from that
 * enclosed entry, which must be non-null.
 */
package com.elvozo.domain.dynamiclayout;

import com.elvozo.app.viewfactory.DividerSettings;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;

public class LayoutEntry extends BaseEntry {

    private LayoutSection layoutSection;

    private Entry enclosedEntry;

    private DividerSettings dividerParams;

    @Override
    public String getId() {
        return enclosedEntry.getId();
    }
}
