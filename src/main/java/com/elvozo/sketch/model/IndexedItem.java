/*
 * A text entry that also holds an integer index; the two-argument constructor gives the parent the
 * index's decimal text together with the string.
 */
package com.elvozo.sketch.model;

import com.elvozo.lists.TextEntry;

public class IndexedItem extends TextEntry {
    public IndexedItem(int index, String string) {
        super(""+index,string);
        this.index = index;
    }
    public IndexedItem(int index) {
        this.index = index;
    }

    public IndexedItem() {
    }
    int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    
}
