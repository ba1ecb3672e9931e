/*
 * Pairs a page layout with a list of named datasources.
 */
package com.elvozo.domain.dynamiclayout;

import com.elvozo.lists.EntryList;

public class PageLayoutData {
    public LayoutData Layout;

    public EntryList<Datasource> Datasources;
}
