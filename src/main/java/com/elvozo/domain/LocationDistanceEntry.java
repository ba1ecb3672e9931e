/*
 * A text entry that also records a distance, passed in with its text and title.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class LocationDistanceEntry extends TextEntry {

    private int distance;

    public LocationDistanceEntry(String string, String title, int distance) {
        super(string, title);
        this.distance = distance;
    }
}
