/*
 * Paginated items that also carry the current sort selection.
 */
package com.elvozo.domain;

import com.elvozo.lists.Entry;

public class SortedPaginatedItems<T extends Entry> extends PaginatedItems<T> {
    public SortSelectionInfo Sort;
}
