/*
 * An FAQ item that uses its title as both id and title, and its content as the first text.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class Faq extends BaseEntry {
	public String Title;
	public String Content;

	@Override
	public String getId() {
		return Title;
	}

	@Override
	public String getTitle() {
		return Title;
	}

	@Override
	public String getText1() {
		return Content;
	}

}
