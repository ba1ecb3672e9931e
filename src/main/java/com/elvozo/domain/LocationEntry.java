/*
 * Holds the location filter and its distance setting. A new entry starts reset, with the location
 * empty and the display config's default distance. While the location is empty, the title shows
 * the localized "any" text instead.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.TextEntry;
import com.elvozo.utils.StringUtils;

public class LocationEntry extends TextEntry {

    @Override
    public String getId() {
        return "1";
    }

    private String location = "";
    private LocationDistanceEntry distance;

    public LocationEntry() {
        reset();
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        if (StringUtils.isEmpty(location)) return BaseElvozoApplication.getStringByKey("any");
        return location;
    }

    /**
     * Called from the constructor as well, so a new entry and a reset one end up in the same
     * state.
     */
    public void reset() {
        location = "";
        distance = BaseElvozoApplication.getInstance2().getDisplayConfig().getDefaultDistance();
    }

}
