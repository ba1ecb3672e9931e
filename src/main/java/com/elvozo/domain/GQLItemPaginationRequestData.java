/*
 * Requests a page of items by page size and starting item.
 */
package com.elvozo.domain;

public class GQLItemPaginationRequestData {
    public int itemsPerPage;
    public int fromItem;
}
