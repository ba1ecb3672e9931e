/*
 * Holds no entries itself and reads through to up to four part lists in the fixed order first,
 * second, third, fourth. Each part's listener events are re-fired here with the local index
 * shifted by the sizes of the parts before it. Size and actual size are sums over the parts, and
 * activate and deactivate go to all four. The three-argument constructor uses a new EntryList as
 * the fourth part.
 */
package com.elvozo.lists;

// Presents four lists as one, offsetting indices by the sizes of the lists before.
public class CompositeEntryList<T extends Entry> extends BaseEntryList {

    private EntryList2<? extends T> first;
    private EntryList2<? extends T> second;
    private EntryList2<? extends T> third;
    private EntryList2<? extends T> fourth;

    public CompositeEntryList(EntryList2<T> first, EntryList2<T> second, EntryList2<? extends T> third) {
        this(first, second, third, new EntryList<T>());
    }

    public CompositeEntryList(EntryList2<T> first, EntryList2<T> second, EntryList2<? extends T> third, EntryList2<? extends T> fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        // Events from the first part pass through unchanged, since its local indices already equal
        // combined ones.
        this.first.addListener(new EntryListenerAdapter() {

            @Override
            public void onActualSizeChanged() {
                notifyActualSizeChanged();
            }

            @Override
            public void onItemInserted(int location, Entry newEntry) {
                notifyItemInserted(location, newEntry);
            }

            @Override
            public void onItemChanged(int location, Entry newEntry) {
                notifyItemChanged(location, newEntry);
            }

            @Override
            public void onListChanged() {
                notifyListChanged();
            }
        });
        this.second.addListener(new EntryListenerAdapter() {

            @Override
            public void onActualSizeChanged() {
                notifyActualSizeChanged();
            }

            @Override
            public void onItemInserted(int location, Entry newEntry) {
                // The offset is read when the event fires: with three items in first, an insert at
                // 1 in second is reported at 4.
                notifyItemInserted(location + first.size(), newEntry);
            }

            @Override
            public void onItemChanged(int location, Entry newEntry) {
                notifyItemChanged(location + first.size(), newEntry);
            }

            @Override
            public void onListChanged() {
                notifyListChanged();
            }
        });
        this.third.addListener(new EntryListenerAdapter() {

            @Override
            public void onActualSizeChanged() {
                notifyActualSizeChanged();
            }

            @Override
            public void onItemInserted(int location, Entry newEntry) {
                notifyItemInserted(location + first.size() + second.size(), newEntry);
            }

            @Override
            public void onItemChanged(int location, Entry newEntry) {
                notifyItemChanged(location + first.size() + second.size(), newEntry);
            }

            @Override
            public void onListChanged() {
                notifyListChanged();
            }
        });
        this.fourth.addListener(new EntryListenerAdapter() {

            @Override
            public void onActualSizeChanged() {
                notifyActualSizeChanged();
            }

            @Override
            public void onItemInserted(int location, Entry newEntry) {
                // For example, with sizes 2, 3 and 1 before it, an item changed at 0 in fourth is
                // reported at 6.
                notifyItemInserted(location + first.size() + second.size() + third.size(), newEntry);
            }

            @Override
            public void onItemChanged(int location, Entry newEntry) {
                notifyItemChanged(location + first.size() + second.size() + third.size(), newEntry);
            }

            @Override
            public void onListChanged() {
                notifyListChanged();
            }
        });
    }

    @Override
    public int size() {
        return first.size() + second.size() + third.size() + fourth.size();
    }

    public T getCompositeEntry(int location) {
        // Each boundary is a running sum of part sizes. With sizes 2, 3, 0 and 1, index 5 is not
        // below 2, 5 or 5, so it maps to fourth.get(0). Any index at or past the third boundary
        // goes to fourth, whose get decides what happens when it is out of range.
        if (location < first.size()) {
            return first.get(location);
        } else if (location < first.size() + second.size()) {
            return second.get(location - first.size());
        } else if (location < first.size() + second.size() + third.size()) {
            return third.get(location - first.size() - second.size());
        } else {
            return fourth.get(location - first.size() - second.size() - third.size());
        }
    }

    @Override
    public T getItem(int index) {
        // Same mapping as getCompositeEntry, but it calls each part's getItem instead of get.
        if (index < first.size()) {
            return first.getItem(index);
        } else if (index < first.size() + second.size()) {
            return second.getItem(index - first.size());
        } else if (index < first.size() + second.size() + third.size()) {
            return third.getItem(index - first.size() - second.size());
        } else {
            return fourth.getItem(index - first.size() - second.size() - third.size());
        }
    }

    @Override
    public int indexOfId(String id) {
        // The first part holding the id wins, even if a later part also has it.
        int index = first.indexOfId(id);
        if (index > -1) {
            return index;
        }
        index = second.indexOfId(id);
        if (index > -1) {
            return index + first.size();
        }
        index = third.indexOfId(id);
        if (index > -1) {
            return index + first.size() + second.size();
        }
        index = fourth.indexOfId(id);
        if (index > -1) {
            return index + first.size() + second.size() + third.size();
        }
        // Reached only when no part matched, so it returns fourth's own negative not-found value.
        return index;
    }

    @Override
    public int getActualSize() {
        // Each part falls back to its own size when its actual size is unknown. The actualSize
        // field inherited by this composite is not used here.
        return first.getActualSize() + second.getActualSize() + third.getActualSize() + fourth.getActualSize();
    }

    @Override
    public void activate() {
        first.activate();
        second.activate();
        third.activate();
        fourth.activate();
    }

    @Override
    public void deactivate() {
        first.deactivate();
        second.deactivate();
        third.deactivate();
        fourth.deactivate();
    }

    @Override
    public T get(int index) {
        return getCompositeEntry(index);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T remove(int location) {
        return removeAt(location);
    }

    @Override
    public T removeAt(int index) {
        // The part size is subtracted before each next check: with sizes 2 and 3, index 3 becomes
        // 1 and is removed from second. A negative index is passed straight to first.
        if (index < first.size()) {
            return first.remove(index);
        }
        index = index - first.size();
        if (index < second.size()) {
            return second.remove(index);
        }
        index = index - second.size();
        if (index < third.size()) {
            return third.remove(index);
        }
        index = index - third.size();
        if (index < fourth.size()) {
            return fourth.remove(index);
        }
        // Reached only when the index is at or beyond the total of all four sizes.
        throw new IndexOutOfBoundsException();
    }

}
