/*
 * The core entry list, backed by an ArrayList. Every change goes through methods that tell
 * BaseEntryList's listeners what happened. Inserts and in-place replacement report their position,
 * while removals and clear report a whole-list change. Read methods go straight to the backing
 * list without notifying anyone.
 */
package com.elvozo.lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The concrete entry list: entries kept in order in memory, listeners told of each change. Gson
 * builds it from a JSON array.
 */
public class EntryList<T extends Entry> extends BaseEntryList<T> implements Entries<T> {

    private final ArrayList<T> items = new ArrayList<T>();
    private PagingState pagingState;

    public EntryList() {
    }

    /**
     * A null collection leaves the list empty. The entries are copied in directly, with no
     * notification.
     */
    public EntryList(Collection<? extends T> entries) {
        if (entries != null) {
            items.addAll(entries);
        }
    }

    /**
     * Where the next page starts.
     */
    public static class PagingState implements java.io.Serializable {
        private int offset;

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }

    public PagingState getPagingState() {
        // Created on first use, so the getter never returns null; a new state's offset is 0.
        if (pagingState == null) {
            pagingState = new PagingState();
        }
        return pagingState;
    }

    @Override
    public boolean addEntry(T entry) {
        // Appending is an insert at the current size. For example, on a list of 3 the entry goes
        // to position 3 and listeners are told position 3.
        insertEntry(items.size(), entry);
        return true;
    }

    public void insertEntry(int location, T entry) {
        items.add(location, entry);
        // The entry is added before listeners are told, so they find it at location. A location
        // outside 0..size throws from ArrayList before any notification.
        notifyItemInserted(location, entry);
    }

    @Override
    public void onEntryInserted(int location, T entry) {
        // The insert callback is answered by inserting into this list, which in turn notifies this
        // list's own listeners.
        insertEntry(location, entry);
    }

    public void addAllWithTitle(List<? extends T> entries, String title) {
        addSection(entries, title);
    }

    @Override
    public T setEntry(int location, T entry) {
        T old = items.set(location, entry);
        // Only replacement reports the exact position changed. The removal methods below report
        // the whole list as changed.
        notifyItemChanged(location, entry);
        return old;
    }

    @Override
    public T removeAt(int location) {
        T old = items.remove(location);
        notifyListChanged();
        return old;
    }

    @Override
    public boolean removeEntry(T entry) {
        // Removes only the first equal entry, through remove(Object).
        return remove(entry);
    }

    @Override
    public boolean remove(Object object) {
        boolean removed = items.remove(object);
        if (removed) {
            notifyListChanged();
        }
        return removed;
    }

    @Override
    public boolean removeAll(Collection collection) {
        boolean removed = items.removeAll(collection);
        if (removed) {
            notifyListChanged();
        }
        return removed;
    }

    @Override
    public boolean retainAll(Collection collection) {
        // Returns true when any entry was dropped; listeners are told only then.
        boolean removed = items.retainAll(collection);
        if (removed) {
            notifyListChanged();
        }
        return removed;
    }

    @Override
    public void clear() {
        // Listeners are told even when the list was already empty.
        items.clear();
        notifyListChanged();
    }

    @Override
    public T get(int location) {
        return items.get(location);
    }

    public T getEntry2(int location) {
        return items.get(location);
    }

    public T findById(String id) {
        return getById(id);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public ListIterator<T> listIterator() {
        return items.listIterator();
    }

    @Override
    public ListIterator<T> listIterator(int location) {
        return items.listIterator(location);
    }

    @Override
    public int indexOf(Object object) {
        return items.indexOf(object);
    }

    @Override
    public int lastIndexOf(Object object) {
        return items.lastIndexOf(object);
    }

    @Override
    public boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    public boolean containsAll(Collection collection) {
        return items.containsAll(collection);
    }

    @Override
    public boolean addAll(int location, Collection collection) {
        int i = location;
        for (Object o : collection) {
            // Each element is inserted one at a time, so there is one notification each. For
            // example, location 2 with three items fills positions 2, 3 and 4. The cast to T is
            // unchecked.
            insertEntry(i++, (T) o);
        }
        return !collection.isEmpty();
    }

    @Override
    public List<T> subList(int start, int end) {
        // The returned view is backed by the ArrayList, so changes made through it reach the
        // entries without telling any listener.
        return items.subList(start, end);
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public Object[] toArray(Object[] array) {
        return items.toArray(array);
    }

    /**
     * Position of the first entry with this id, or -1.
     */
    @Override
    public int indexOfId(String id) {
        // A linear scan that compares ids with null-safe equality, so a null id matches the first
        // entry whose id is null.
        for (int i = 0; i < items.size(); i++) {
            String entryId = items.get(i).getId();
            if (entryId == null ? id == null : entryId.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A new list holding the same entries (listeners are not copied).
     */
    public EntryList<T> copy() {
        // The new list holds the same entry objects, not copies. actualSize is carried over, but
        // the paging state is not, so the copy starts a fresh one.
        EntryList<T> copy = new EntryList<T>(items);
        copy.actualSize = actualSize;
        return copy;
    }
}
