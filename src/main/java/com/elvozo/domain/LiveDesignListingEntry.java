/*
 * A listing entry that uses the item id as its id and carries a quantity.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class LiveDesignListingEntry extends BaseEntry {

    public String ItemID;
    public int Quantity;

    @Override
    public String getId() {
        return ItemID;
    }
}
