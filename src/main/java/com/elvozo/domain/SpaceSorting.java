/*
 * A text entry for one space sorting option, optionally marked as the default.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.TextEntry;

public class SpaceSorting extends TextEntry {

    private SpaceFilterType sorting;

    private boolean isDefault;

    public SpaceSorting(String id, SpaceFilterType st) {
        this(id, st, false);
    }

    public SpaceSorting(String id, SpaceFilterType st, boolean isDefault) {
        // The filter type's id goes into the first (title) argument and the given id into the
        // second.
        super(st.getId(), id);
        this.sorting = st;
        this.isDefault = isDefault;
    }

    @Override
    public String getTitle() {
        // For the default option, a space and the localized "_default_" text are appended; for
        // example, a title of "Newest" becomes "Newest" plus that suffix.
        String string = super.getTitle();
        if (isDefault) {
            string += " " + BaseElvozoApplication.getStringByKey("_default_");
        }

        return string;
    }

    public SpaceFilterType getSortingType() {
        return sorting;
    }
}
