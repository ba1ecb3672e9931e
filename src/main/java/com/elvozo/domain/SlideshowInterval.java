/*
 * A text entry for a slideshow interval choice, holding its numeric value.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class SlideshowInterval extends TextEntry {

    private int interval;

    public SlideshowInterval(String id, int value) {
        // The id is passed as both the title and the id.
        super(id, id);
        interval = value;
    }

}
