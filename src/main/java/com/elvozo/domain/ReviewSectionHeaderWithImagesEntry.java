/*
 * Review section header that adds image entries. Its protected constructor passes a null id and
 * title and zero counts.
 */
package com.elvozo.domain;

import com.elvozo.lists.EntryList;

public class ReviewSectionHeaderWithImagesEntry extends ReviewSectionHeaderEntry {

	protected ReviewSectionHeaderWithImagesEntry() {
		super(null, null, 0, 0f);
	}

	private EntryList<ImageEntry> imageEntries;

}
