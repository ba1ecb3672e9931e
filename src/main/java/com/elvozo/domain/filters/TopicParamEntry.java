/*
 * Filter parameter over a topic tree: its children and leaf status come from the root topic. Its
 * selection is a list whose last item is the current choice, and the root topic stands in when the
 * list is empty. Setting a selection replaces the list with at most one entry.
 */
package com.elvozo.domain.filters;

import com.elvozo.domain.Topic3;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;

public class TopicParamEntry extends BaseEntry implements FilterParamEntry {

	private Topic3 rootTopic;
	private EntryList<Entry> selectedEntries;
	private String title;
	private boolean hiddenInNewFilters;

	public TopicParamEntry() {
		selectedEntries = new EntryList<Entry>();
	}

	public TopicParamEntry(Topic3 rootTopic, String title, boolean hiddenInNewFilters) {
		selectedEntries = new EntryList<Entry>();
		this.rootTopic = rootTopic;
		this.title = title;
		setHiddenInNewFilters(hiddenInNewFilters);
	}

	@Override
	public Entry getSelectedEntry() {
		// With nothing selected the root topic is returned, so the result is non-null whenever
		// rootTopic is set.
		if (selectedEntries.isEmpty()) {
			return rootTopic;
		}
		// The last item wins; for a list holding A then B, B is returned.
		int size = getSelectedEntries().size();
		return getSelectedEntries().get(size - 1);
	}

	@Override
	public EntryList2<? extends Entry> getChildren() {
		return rootTopic.getChildren();
	}

	@Override
	public String getId() {
		// The id is the fixed key "5".
		return getKey();
	}

	@Override
	public boolean isLeaf() {
		return rootTopic.isLeaf();
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setSelected(Entry value) {
		// Clears first, so passing null empties the selection.
		selectedEntries.clear();
		if (value != null) {
			selectedEntries.addEntry(value);
		}
	}

	@Override
	public boolean isSelectionEmpty() {
		return selectedEntries.isEmpty();
	}

	@Override
	public boolean isHiddenInNewFilters() {
		return hiddenInNewFilters;
	}

	@Override
	public void setHiddenInNewFilters(boolean hiddenInNewFilters) {
		this.hiddenInNewFilters = hiddenInNewFilters;
	}

	@Override
	public EntryList2<Entry> getSelectedEntries() {
		return selectedEntries;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getKey() {
		return "5";
	}

	@Override
	public boolean isSingleChoice() {
		// Reports multi-choice even though setSelected keeps one entry.
		return false;
	}
}
