/*
 * Paged home-feed list: entries are kept in an ArrayList, and a HomeFeedRequester built from the
 * request fetches further pages. deactivate starts the first page fetch once, and reading near the
 * end of the list asks for the next page. Every insert or clear is passed to the registered
 * listeners while they are enabled.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.BaseEntryList;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryListener;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.ListCallback;
import com.elvozo.requests.GetHomeFeedRequest;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedEntries extends BaseEntryList {
	public static final String PRESENTATION_INDEX = "presentationIndex";

	private ArrayList<BaseEntry> list;
	private HomeFeedRequester requester;
	private int actualSize;
	private boolean firstFetchInvoked;
	private EntryList<Entry> paggingList;
	private boolean tablet;

	/**
	 * The home feed of the template request. Each page's stories reach the list through the
	 * listener, which gets every task event together with this list (see HomeFeedRequester).
	 */
	public HomeFeedEntries(GetHomeFeedRequest request, ListCallback<?, ?> listener) {
		list = new ArrayList<BaseEntry>();
		paggingList = new EntryList<Entry>();
		requester = new HomeFeedRequester(request, this, listener);
	}

	/**
	 * Every insert and add path casts to BaseEntry, so any other Entry type fails with
	 * ClassCastException.
	 */
	@Override
	public void onEntryInserted(int index, Entry entry) {
		insertEntry(index, (BaseEntry) entry);

	}

	@Override
	public boolean addEntry(Entry entry) {
		return addEntry((BaseEntry) entry);
	}

	@Override
	public void add(int location, Object object) {
		insertEntry(location, (BaseEntry) object);
	}

	@Override
	public boolean add(Object object) {
		return addEntry((BaseEntry) object);
	}

	@Override
	public Entry getItem(int position) {
		return getEntryAndPrefetch(position);
	}

	@Override
	public Object get(int location) {
		return getEntry3(location);
	}

	@Override
	public int size() {
		return list.size();
	}

	/**
	 * Cancels the requester's running task.
	 */
	@Override
	public void activate() {
		requester.cancelTask();
	}

	/**
	 * Requests the first page only on the first call, and throws when there is no requester.
	 */
	@Override
	public synchronized void deactivate() {
		if (requester == null) {
			throw new IllegalStateException("paginationRequestListener not set");
		}
		if (firstFetchInvoked) {
			return;
		}
		firstFetchInvoked = true;
		requester.requestNextPage();
	}

	public synchronized boolean addEntry(BaseEntry entry) {
		list.add(entry);
		notifyItemInserted(list.size() - 1, entry);
		return true;
	}

	public synchronized void insertEntry(int presentationIndex, BaseEntry entry) {
		list.add(presentationIndex, entry);
		notifyItemInserted(presentationIndex, entry);
	}

	public BaseEntry getEntry3(int position) {
		return list.get(position);
	}

	/**
	 * Prefetches when position plus 10 exceeds the size: with 30 entries, position 21 triggers
	 * release and position 20 does not.
	 */
	public BaseEntry getEntryAndPrefetch(int position) {

		if (position + 10 > size()) {
			release();
		}
		return list.get(position);

	}

	/**
	 * Empties the list and paging list and resets actualSize, then tells listeners that the whole
	 * list changed.
	 */
	@Override
	public void clear() {
		list.clear();
		paggingList.clear();
		actualSize = 0;
		if (listEntriesListeners != null && listenersEnabled) {
			for (EntryListener listEntryListener : (List<EntryListener>) copyListeners()) {
				listEntryListener.onListChanged();
			}
		}
	}

	/**
	 * Asks for the next page unless the list already holds actualSize entries.
	 */
	@Override
	public void release() {
		if (list.size() == actualSize) {
			return;
		}
		requester.requestNextPage();
	}

	/**
	 * Iterates the result of copyListeners, and only when listeners exist and are enabled.
	 */
	@Override
	protected void notifyItemInserted(int location, Entry entry) {
		if (listEntriesListeners != null && listenersEnabled) {
			for (EntryListener listEntryListener : (List<EntryListener>) copyListeners()) {
				listEntryListener.onItemInserted(location, entry);
			}
		}

	}

	@Override
	protected void notifyItemChanged(int location, Entry entry) {
		if (listEntriesListeners != null && listenersEnabled) {
			for (EntryListener listEntryListener : (List<EntryListener>) copyListeners()) {
				listEntryListener.onItemChanged(location, entry);
			}
		}
	}
}
