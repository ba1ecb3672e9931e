/*
 * A text entry for a show-more row, holding its Section and an opened flag.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class ShowMoreEntry extends TextEntry {
    private Section section;

    private boolean isViewMoreOpened;

    public ShowMoreEntry(String title, String id) {
        super(title, id);
    }
}
