/*
 * A titled group of organizations. Title serves as both its id and its title.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

public class OrganizationGroup extends BaseEntry{

    public String Title;
    public String Type;
    public EntryList<Organization> Organizations;

    public OrganizationGroup(String title, String type, EntryList<Organization> organizations) {
        Title = title;
        Type = type;
        Organizations = organizations;
    }

    @Override
    public String getId() {
        return Title;
    }

    @Override
    public String getTitle() {
        return Title;
    }
}
