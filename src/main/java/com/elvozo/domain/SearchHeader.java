/*
 * Search header entry titled by Text, with images, galleries and a URL.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

import java.util.List;

public class SearchHeader extends BaseEntry{

	public String Text;
	public List<Image> Images;
	public List<Gallery> Galleries;
	public String Url;
	
	@Override
	public String getTitle() {
		return Text;
	}

}
