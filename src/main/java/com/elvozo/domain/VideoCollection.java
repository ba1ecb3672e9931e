/*
 * A list entry that takes its title from Project and can make itself the parent of each of its
 * Space items.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

public class VideoCollection extends BaseEntry {
    public Project Project;
    public EntryList<Space> Items;

    @Override
    public String getTitle() {
        return Project.getTitle();
    }

    /**
     * A null Items list is skipped, and each Space gets this collection as its parent.
     */
    public void onDone() {
        if (Items != null) {
            for (Space space : Items) {
                space.setParent(this);
            }
        }
    }
}
