/*
 * Titled, typed group of BadgeInfo entries; Title serves as both the id and the display title.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

public class BadgeGroup extends BaseEntry {


    public String Title;
    public String Type;
    public EntryList<BadgeInfo> BadgeInfos;

	@Override
	public String getId() {
		return Title;
	}

	@Override
	public String getTitle() {
		return Title;
	}

}
