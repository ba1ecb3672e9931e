/*
 * Named group of professional types; it reports itself as a non-leaf entry so lists treat it as a
 * container of Types.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

import java.util.List;

public class TypeGroup extends BaseEntry {

    public String Name;
    public List<ProfessionalType> Types;

    @Override
    public String getId() {
        // The group name doubles as id and title, so two groups with the same Name share an id.
        return Name;
    }

    @Override
    public String getTitle() {
        return Name;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }
}
