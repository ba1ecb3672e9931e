/*
 * Skeleton List for entries in which most List operations throw UnsupportedOperationException. The
 * add, remove and set entry points delegate to addEntry, removeAt and setEntry, which subclasses
 * override. It keeps a listener list and fires insert, change and actual-size events, each
 * followed by onListChanged. All events are suppressed while listenersEnabled is false. An actual
 * size is stored apart from size(); -1 means unknown, and getActualSize then falls back to size().
 * Section helpers set parent and first-in-section flags before adding, and a selection manager is
 * created lazily.
 */
package com.elvozo.lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class BaseEntryList<T extends Entry> implements EntryList2<T> {
    private String id;
    protected transient List<EntryListener> listEntriesListeners;
    protected transient Selectable selectionManager;

    @SuppressWarnings("unchecked")
    @Override
    public void add(int location, T object) {
        // Inserts nothing itself: the only effect is the onEntryInserted hook, which is empty
        // here, so positional insert works only in subclasses that override that hook.
        onEntryInserted(location, object);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean add(T object) {
        return addEntry(object);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T remove(int location) {
        return removeAt(location);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T set(int location, T object) {
        return setEntry(location, object);
    }

    /**
     * -1 marks the size as unknown; any other value, including 0, counts as known.
     */
    protected int actualSize = -1;

    public boolean removeEntry(T entry) {
        throw new UnsupportedOperationException();
    }

    public boolean addEntry(T entry) {
        throw new UnsupportedOperationException();
    }

    @Override
    public synchronized void addListener(EntryListener listener) {
        if (listEntriesListeners == null) {
            listEntriesListeners = new ArrayList<EntryListener>();
        }
        if (!listEntriesListeners.contains(listener)) {
            listEntriesListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeListener(EntryListener listener) {
        if (listEntriesListeners != null) {
            listEntriesListeners.remove(listener);
        }
    }

    public void onEntryInserted(int location, T entry) {
    }

    protected void notifyItemInserted(int location, Entry newEntry) {
        if (listEntriesListeners != null&&listenersEnabled) {
            // Iterates a snapshot, so a listener that adds or removes listeners during the
            // callback does not disturb this loop.
            for (EntryListener listener : copyListeners()) {
                listener.onItemInserted(location, newEntry);
            }
            // Listeners therefore get two calls per insert: onItemInserted, then onListChanged.
            notifyListChanged();
        }
    }

    protected void notifyItemChanged(int location, Entry newEntry) {
        if (listEntriesListeners != null&&listenersEnabled) {
            for (EntryListener listener : copyListeners()) {
                listener.onItemChanged(location, newEntry);
            }
            notifyListChanged();
        }
    }

    protected void notifyActualSizeChanged() {
        if (listEntriesListeners != null&&listenersEnabled) {
            for (EntryListener listener : copyListeners()) {
                listener.onActualSizeChanged();
            }
            notifyListChanged();
        }
    }

    protected void notifyListChanged() {
        if (listEntriesListeners != null&&listenersEnabled) {
            for (EntryListener listener : copyListeners()) {
                listener.onListChanged();
            }
        }
    }

    protected synchronized List<EntryListener> copyListeners() {
        // Taken under the list's lock; callers only reach it after checking that the listener list
        // exists.
        return new ArrayList<EntryListener>(listEntriesListeners);
    }

    public T setEntry(int location, T object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<T> iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int indexOf(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Selectable getSelectionManager() {
        if (selectionManager == null) {
            // Created on first request and then reused for the life of this list.
            selectionManager = new ItemSelection(this);
        }
        return selectionManager;
    }

    @SuppressWarnings("unchecked")
    public void addSection(List<? extends T> recentEntries, String title) {
        if (recentEntries == null) {
            return;
        }
        // The header ImageItem becomes the parent of every entry but is not added to the list
        // itself. For example, entries a and b with title "Recent" both get that header as parent;
        // a is marked first in section and b is not.
        addEntries(recentEntries, (T) new ImageItem(title, title));
    }

    public void addEntries(List<? extends T> entires, T parentEntry) {
        if (entires == null) {
            return;
        }
        int position = 0;
        for (T entry : entires) {
            entry.setParent(parentEntry);
            // Only the first flag is set here; the last-in-section flag is left as it was.
            entry.setFirstInSection(position == 0);
            // Goes through addEntry, so this throws unless the subclass overrides addEntry.
            addEntry(entry);
            position++;
        }
    }

    @Override
    public boolean addAll(Collection collection) {
        // A null collection adds nothing. The method returns true whatever addEntry returned for
        // each element.
        if (collection == null) {
            return true;
        }
        for (Object object : collection) {
            addEntry((T) object);
        }
        return true;
    }

    @Override
    public boolean addAll(int location, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public int lastIndexOf(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListIterator<T> listIterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListIterator<T> listIterator(int location) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<T> subList(int start, int end) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray(Object[] array) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int indexOfId(String id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    public T removeAt(int location) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setActualSize(int value) {
        // Listeners are notified even when the value is unchanged; passing -1 makes the size
        // unknown again.
        actualSize = value;
        notifyActualSizeChanged();
    }

    @Override
    public boolean isActualSizeKnown() {
        return actualSize != -1;
    }

    @Override
    public int getActualSize() {
        if (actualSize != -1) {
            return actualSize;
        }
        return size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getByTitle(String title) {
        // Walks the list with iterator(), which throws here unless a subclass provides one.
        // Matching ignores case and returns the first hit. An entry with a null title raises a
        // NullPointerException.
        for (Object object : this) {
            T entry = (T) object;
            if (entry.getTitle().equalsIgnoreCase(title)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public T getById(String id) {
        int index = indexOfId(id);
        // A negative index from indexOfId means not found and yields null.
        if (index >= 0) {
            return get(index);
        }
        return null;
    }

    /**
     * Starts enabled; while false, every notify method returns without calling any listener.
     */
    protected boolean listenersEnabled = true;

    @Override
    public void setListenersEnabled(boolean b) {
        listenersEnabled = b;
    }

    @Override
    public T getEntry(int location) {
        return get(location);
    }

    @Override
    public T getItem(int index) {
        return get(index);
    }

    @Override
    public boolean containsId(String id) {
        return indexOfId(id) >= 0;
    }

    @Override
    public void activate() {
    }

    @Override
    public void deactivate() {
    }

    public void release() {
    }
}
