/*
 * List entry for one relationship choice, identified by Id and titled by Description.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class ReviewRelationshipEntry extends BaseEntry {

	public String Id;
	public String Description;

	@Override
	public String getTitle() {
		return Description;
	}

	@Override
	public String getId() {
		return Id;
	}

}
