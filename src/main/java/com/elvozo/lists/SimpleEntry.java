package com.elvozo.lists;

/**
 * A plain entry; the same thing as TextEntry.
 */
public class SimpleEntry extends TextEntry {

    public SimpleEntry() {
    }

    public SimpleEntry(String id, String title) {
        super(id, title);
    }
}
