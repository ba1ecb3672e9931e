/*
 * An entry holding a list of spaces, whose string form is that list's string form.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;

public class SpaceGroup extends BaseEntry {
    public EntryList2<Space> spaces = new EntryList<Space>();

    @Override
    public String toString() {
        return spaces.toString();
    }

}
