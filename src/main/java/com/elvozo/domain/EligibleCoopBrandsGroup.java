/*
 * Titled group of CoOpBrand entries whose title serves as both id and label, so two groups with
 * the same title share an id.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

public class EligibleCoopBrandsGroup extends BaseEntry {

	public EntryList<CoOpBrand> brands;
	public String title;

	public EligibleCoopBrandsGroup(String title, EntryList<CoOpBrand> brands) {
		this.title = title;
		this.brands = brands;
	}

	@Override
	public String getId() {
		return title;
	}

	@Override
	public String getTitle() {
		return title;
	}

}
