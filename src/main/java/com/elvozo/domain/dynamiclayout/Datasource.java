/*
 * A named list of typed items, with Name serving as both id and title.
 */
package com.elvozo.domain.dynamiclayout;

import com.elvozo.lists.BaseEntry;

import java.util.List;

public class Datasource extends BaseEntry {
    public String Name;
    public List<TypedItem> List;

    @Override
    public String getTitle() {
        return Name;
    }

    @Override
    public String getId() {
        return Name;
    }
}
