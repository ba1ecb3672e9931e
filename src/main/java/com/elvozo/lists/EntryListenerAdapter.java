/*
 * Empty implementation of every EntryListener method, so anonymous listeners override only the
 * events they handle.
 */
package com.elvozo.lists;

public class EntryListenerAdapter implements EntryListener {

	@Override
	public void onItemInserted(int location, Entry newEntry) {	
	}

	@Override
	public void onItemChanged(int location, Entry newEntry) {
	}

	@Override
	public void onListChanged() {
	}

	@Override
	public void onActualSizeChanged() {
	}
}
