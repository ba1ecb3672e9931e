/*
 * A serializable tag list entry whose id is Id and whose title is Label; ordering and equality
 * depend on Id alone.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

import java.io.Serializable;

public class Tag extends BaseEntry implements Serializable, Comparable {
    public String Id;
    public String Label;
    /**
     * Transient, so this flag is not kept when a tag is serialized.
     */
    private transient boolean psuedoAll;

    public Tag() {

    }

    public Tag(String id, String title, boolean psuedo) {
        Id = id;
        Label = title;
        psuedoAll = psuedo;
    }

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getTitle() {
        return Label;
    }

    @Override
    public int compareTo(Object another) {
        // Anything that is not a Tag, or a null Id on either side, compares as greater (1), so
        // such tags never compare equal.
        if (!(another instanceof Tag)) {
            return 1;
        }
        String id = this.Id;
        if (id == null) {
            return 1;
        }
        Tag t = (Tag) another;
        String anotherId = t.Id;
        if (anotherId == null) {
            return 1;
        }
        // Uses plain string order; for example, Id "a" against "b" gives a negative result.
        return id.compareTo(anotherId);

    }

    @Override
    public boolean equals(Object o) {
        // Two tags with the same Id are equal whatever their Label.
        return o instanceof Tag ? compareTo((Tag) o) == 0 : false;
    }

    @Override
    public int hashCode() {
        return Id.hashCode();
    }
}
