/*
 * A serializable, named group of tags that records its members as a list of tag ids.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

import java.io.Serializable;
import java.util.ArrayList;

public class TagGroup extends BaseEntry implements Serializable {
    public String Name;
    public String Id;
    /**
     * Starts empty rather than null on a newly constructed group.
     */
    public ArrayList<String> TagIds = new ArrayList<>();
    public boolean IsFeaturedGroup;
    // non serialized field
    private transient EntryList<Tag> Tags = new EntryList<Tag>();

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getTitle() {
        return Name;
    }

}
