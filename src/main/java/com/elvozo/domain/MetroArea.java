/*
 * A metro area entry that uses Id as its id and Name as its title.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class MetroArea extends BaseEntry {

    public String Id;
    public String Name;

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getTitle() {
        return Name;
    }
}
