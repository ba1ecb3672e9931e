/*
 * Gets position-based insert and change events, whole-list changes, and actual-size changes.
 */
package com.elvozo.lists;

public interface EntryListener {
    void onItemInserted(int location, Entry newEntry);

    void onItemChanged(int location, Entry newItem);

    void onListChanged();

    void onActualSizeChanged();
}
