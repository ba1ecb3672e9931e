/*
 * Keeps a most-recent-first list of distinct strings, stored as a string list in the application
 * settings under the given key and saved after every change. Adding a value already present moves
 * it to the front and returns false. A new value goes first and returns true.
 */
package com.elvozo.app;

import java.util.List;

public class RecentList {

	private String key;
	private List<String> items;
	private int maxSize = 100;

	public RecentList(String key) {
		this.key = key;
		items = getSettings().getSettings().getStringList(key);
	}

	public synchronized boolean addRecent(String value) {
		if (value == null) {
			return false;
		}
		if (contains(value)) {
			moveToFront(value);
			return false;
		}
		insertFirst(value);
		return true;
	}

	private void insertFirst(String value) {
		// When the list is full, the last item is dropped: with maxSize 3 and [a, b, c], adding d
		// gives [d, a, b].
		if (items.size() >= maxSize) {
			items.remove(items.size() - 1);
		}
		items.add(0, value);
		getSettings().getSettings().putStringList(key, items);
	}

	private boolean contains(String value) {
		for (String i : items) {
			if (i.equals(value)) {
				return true;
			}
		}
		return false;
	}

	private void moveToFront(String value) {
		for (int i = 0; i < items.size(); ++i) {
			String iValue = items.get(i);
			if (iValue.equals(value)) {
				items.remove(i);
				items.add(0, iValue);
				getSettings().getSettings().putStringList(key, items);
				return;
			}
		}
	}

	private BaseElvozoApplication getSettings() {
		return BaseElvozoApplication.getInstance2();
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * Returns the live list; changes made through it are saved only with the next add, move or
	 * clear.
	 */
	public List<String> getItems() {
		return items;
	}

	public void clear() {
		items.clear();
		getSettings().getSettings().putStringList(key, items);
	}

}
