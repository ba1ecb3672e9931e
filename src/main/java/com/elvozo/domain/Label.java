/*
 * A text label with a url; the text doubles as the entry's title.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class Label extends BaseEntry {
	public String text;
	public String url;
	
	@Override
	public String getTitle() {
		return text;
	}
}
