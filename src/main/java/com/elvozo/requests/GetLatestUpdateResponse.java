/*
 * Holds the latest-update reply: the question, gallery, newsletter and video entry lists plus the
 * layout data.
 */
package com.elvozo.requests;

import com.elvozo.domain.Gallery;
import com.elvozo.domain.Newsletter;
import com.elvozo.domain.Question;
import com.elvozo.domain.Space;
import com.elvozo.domain.dynamiclayout.LayoutData;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

public class GetLatestUpdateResponse extends BaseResponse {
	public EntryList<Question> Questions;
	public EntryList<Gallery> Galleries;
	public EntryList<Newsletter> Newsletters;
	public EntryList<Space> VideoItems;
	public LayoutData Layout;

	/**
	 * Transient, so default Java serialization leaves it out. It is exposed only through the
	 * getter below.
	 */
	private transient EntryList<BaseEntry> layoutEntries;
	
	public EntryList<BaseEntry> getLayoutEntries() {
		return layoutEntries;
	}

}
