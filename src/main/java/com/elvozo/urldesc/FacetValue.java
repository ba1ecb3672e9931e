/*
 * One facet value for a list. The entry getters map the id to Id, the first text line to Count and
 * the title to Name.
 */
package com.elvozo.urldesc;

import com.elvozo.domain.Image;
import com.elvozo.lists.BaseEntry;

public class FacetValue extends BaseEntry {

    public String Id;
    public String Count;
    public String Name;
    public String Value;
    public String RGB;
    public String Description;
    public Image Image;

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getText1() {
        return Count;
    }

    @Override
    public String getTitle() {
        return Name;
    }
}
