/*
 * Text entry that holds a typed list of child entries and can save them for later restore.
 */
package com.elvozo.domain;

import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.TextEntry;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;

public class EntriesContainerEntry<T extends Entry> extends TextEntry implements PresentationIndex, Restorable {

	public static final int OFF_PAGE_LIMIT = 5;

	private EntryList2<T> entries;
	private int presentationIndex;
	private int currentIndexToStore = -1;

	@SuppressWarnings("unchecked")
	@Override
	public void setChildren(EntryList2<? extends Entry> children) {
		// Unchecked cast: children of another entry type are accepted here and fail only when read
		// back as T.
		entries = (EntryList2<T>) children;
	}

	@Override
	public EntryList2<? extends Entry> getChildren() {
		return entries;
	}

	@Override
	public void fillRestoreParams(PrefsStore p) {
		// With the initial index of -1 the whole list is saved under "ID"; a non-negative index
		// instead passes that index and OFF_PAGE_LIMIT (5) to putListRange.
		if (currentIndexToStore > -1) {
			p.putListRange("ID", entries, currentIndexToStore, OFF_PAGE_LIMIT);
		} else {
			p.putList("ID", entries);
		}
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		return null;
	}
}
