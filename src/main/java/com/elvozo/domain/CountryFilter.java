/*
 * List entry for a country filter, keyed by CountryCode and labelled by Name.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class CountryFilter extends BaseEntry {

	public String CountryCode;
	public String Name;

	public String getId() {
		return CountryCode;
	}

	@Override
	public String getTitle() {
		return Name;
	}
}
