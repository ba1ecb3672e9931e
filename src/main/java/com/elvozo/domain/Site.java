/*
 * A site entry whose Id is its id and whose Name is its title, plus a projects-enabled flag.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class Site extends BaseEntry {
    public String Id;

    public String Name;

    public boolean ProjectsEnabled;

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getTitle() {
        return Name;
    }

    public boolean isProjectsEnabled() {
        return ProjectsEnabled;
    }

}
