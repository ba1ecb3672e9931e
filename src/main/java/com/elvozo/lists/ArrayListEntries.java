package com.elvozo.lists;

/**
 * An in-memory entry list; the same thing as EntryList.
 */
public class ArrayListEntries<T extends Entry> extends EntryList<T> {

    public ArrayListEntries() {
    }
}
