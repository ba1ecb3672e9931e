/*
 * Position-based selection contract that ItemSelection implements over an EntryList2.
 */
package com.elvozo.lists;

public interface Selectable {

	void toggleSelection(Integer position);

	void clearSelection();

	EntryList2<Entry> getSelectedItems();

	void setSelection(Integer position);

	void selectItem(Entry item);
}
