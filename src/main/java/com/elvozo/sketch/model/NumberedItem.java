/*
 * A text entry whose constructor gives the parent the label and the number's decimal text, keeps
 * the number as its index, and carries a separate settable count.
 */
package com.elvozo.sketch.model;

import com.elvozo.lists.TextEntry;

public class NumberedItem extends TextEntry {
    public NumberedItem(String label, int number) {
        super(label,""+number);
        this.index = number;
    }
    int index;
    public int getIndex() {
        return index;
    }
    private int count;
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }

    
}
