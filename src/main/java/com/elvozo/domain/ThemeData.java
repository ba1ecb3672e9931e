/*
 * A list entry for one theme item, with its id from ItemId, its title from Title and its first
 * text line from Description.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class ThemeData extends BaseEntry {
    /**
     * Boxed, but it defaults to false rather than null.
     */
    public Boolean StartMarqueeRow = false;
    public String ItemId;
    public String Title;
    public String Description;

    @Override
    public String getId() {
        return ItemId;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    @Override
    public String getText1() {
        return Description;
    }
}
