package com.elvozo.lists;

import java.util.List;

/**
 * Builds entry lists from plain lists.
 */
public class EntriesUtils {

    /** A new entry list holding the given items in order. */
    public static <T extends Entry> Entries<T> fromList(List<? extends T> items) {
        ListEntries<T> entries = new ListEntries<>();
        for (T item : items) {
            entries.add(item);
        }
        return entries;
    }

    private static class ListEntries<T extends Entry> extends EntryList<T> implements Entries<T> {
    }
}
