/*
 * Country list entry that is keyed by Code, labelled and sorted by Name, and carries its list of
 * states.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

public class Country extends BaseEntry implements Comparable {

	public String Code;
	public String Name;
	public EntryList<State> States;

	@Override
	public int compareTo(Object o) {
		Country c = (Country) o;
		return compareByName(c);
	}

	public String getId() {
		return Code;
	}

	@Override
	public String getTitle() {
		return Name;
	}

	public int compareByName(Country c) {
		return Name.compareTo(c.Name);
	}

}
