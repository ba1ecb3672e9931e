/*
 * A List of entries that adds listeners that can be switched off, a selection manager, and an
 * actual size that may differ from size() or be unknown. It also offers lookups by id and title,
 * and activate and deactivate hooks.
 */
package com.elvozo.lists;

import java.io.Serializable;
import java.util.List;

public interface EntryList2<T extends Entry> extends Serializable, List<T> {

    void addListener(EntryListener l);

    void setListenersEnabled(boolean b);

    void removeListener(EntryListener l);

    Selectable getSelectionManager();

    int getActualSize();

    void setActualSize(int i);

    boolean isActualSizeKnown();

    T getEntry(int index);

    T getItem(int index);

    int indexOfId(String id);

    T getById(String id);

    T getByTitle(String title);

    boolean containsId(String id);

    void activate();
    void deactivate();
}
