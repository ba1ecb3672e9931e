/*
 * Currency list entry keyed by Id and labelled by Name; Symbol is carried but not read in this
 * class.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class Currency extends BaseEntry {
	public String Id;
	public String Name;
	public String Symbol;

	@Override
	public String getId() {
		return Id;
	}

	@Override
	public String getTitle() {
		return Name;
	}

}
