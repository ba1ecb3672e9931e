/*
 * List entry of search images and a URL, titled by its search term.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

import java.util.List;

public class SearchItems extends BaseEntry{
	public List<Image> Images;
	public String SearchTerm;
	public String Url;
	
	@Override
	public String getTitle() {
		return SearchTerm;
	}

}
