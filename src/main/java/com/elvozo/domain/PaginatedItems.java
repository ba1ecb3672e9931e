/*
 * A page of entries together with pagination info.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;

public class PaginatedItems<T extends Entry> extends BaseEntry {
    public PaginatedItemsInfo Pagination;
    public EntryList<T> Items;

    /**
     * Only checks for null: an empty Items list still counts as having items.
     */
    public static boolean hasItems(PaginatedItems _saleListingEntries) {
        return ((_saleListingEntries != null) && _saleListingEntries.Items != null);
    }
}
