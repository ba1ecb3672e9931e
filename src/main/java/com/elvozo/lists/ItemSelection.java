/*
 * Tracks the selected positions of an EntryList2 as a set of indices and maps them back to entries
 * on demand; toggle, single-select and select-by-item all edit that one set.
 */
package com.elvozo.lists;

import java.util.Set;
import java.util.TreeSet;

public class ItemSelection implements Selectable {

	/**
	 * A TreeSet keeps indices sorted and unique, so getSelectedItems returns entries in ascending
	 * position order and selecting the same position twice has no extra effect.
	 */
	private Set<Integer> selectedIndices = new TreeSet<Integer>();
	protected EntryList2<? extends Entry> items;
	private boolean selectionLocked = false;

	public ItemSelection(EntryList2<? extends Entry> items) {
		this.items = items;
	}

	private void addIndex(Integer index) {
		selectedIndices.add(index);
	}

	private void removeIndex(Integer index) {
		selectedIndices.remove(index);
	}

	@Override
	public void toggleSelection(Integer position) {
		if (isSelected(position)) {
			removeIndex(position);
		} else {
			addIndex(position);
		}
	}

	@Override
	public void clearSelection() {
		selectedIndices.clear();
	}

	public boolean isSelected(Integer position) {
		return selectedIndices.contains(position);
	}

	@Override
	public EntryList2<Entry> getSelectedItems() {
		EntryList2<Entry> items = new EntryList<Entry>();
		if (!selectedIndices.isEmpty()) {
			for (Integer index : selectedIndices) {
				// Negative indices can enter the set through toggleSelection or selectItem; they
				// are skipped here instead of being looked up.
				if (index >= 0) {
					Entry entry = this.items.get(index);
					items.add(entry);
				}
			}
		}
		return items;
	}

	@Override
	public void setSelection(Integer position) {
		// Replaces the whole selection; a negative position leaves it empty.
		selectedIndices.clear();
		if (position >= 0) {
			selectedIndices.add(position);
		}
	}

	@Override
	public void selectItem(Entry item) {
		int position = items.indexOf(item);
		if (!isSelected(position)) {
			toggleSelection(position);
		}
	}

}
