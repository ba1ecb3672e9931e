package com.elvozo.lists;

/**
 * The list type handed to list callbacks and returned by list screens; the same thing as EntryList2.
 */
public interface Entries<T extends Entry> extends EntryList2<T> {
}
