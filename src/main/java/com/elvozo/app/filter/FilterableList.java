/*
 * Keeps keyed entries in insertion order and, under the object's lock, returns the items whose key
 * a given predicate accepts.
 */
package com.elvozo.app.filter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterableList {

	private static class Entry {
		public Object key;
		public com.elvozo.lists.Entry item;
	}

	private final List<Predicate> filters = new ArrayList<Predicate>();

	private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();

	public synchronized List<com.elvozo.lists.Entry> filter(Predicate parentResults) {
		List<com.elvozo.lists.Entry> result = new ArrayList<com.elvozo.lists.Entry>();
		// A null predicate yields an empty list rather than an error.
		if (parentResults == null) {
			return result;
		}
		for (Entry entry : entries.values()) {
			if (parentResults.matches(entry.key)) {
				// Inserting at index 0 reverses insertion order, so the most recently added match
				// comes first.
				result.add(0, entry.item);
			}
		}
		return result;
	}

}
