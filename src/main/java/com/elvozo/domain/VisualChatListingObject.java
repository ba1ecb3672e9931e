/*
 * Holds listing entries in Items, which the constructor sets to an empty list.
 */
package com.elvozo.domain;

import com.elvozo.lists.EntryList;

public class VisualChatListingObject {
    public EntryList<LiveDesignListingEntry> Items;

    public VisualChatListingObject() {
        Items = new EntryList<>();
    }
}
