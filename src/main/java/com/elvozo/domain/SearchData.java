/*
 * Search entry whose id is ItemId, also carrying a gallery id, a type and a comment.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class SearchData extends BaseEntry{

	public String ItemId;
	public String GalleryId;
	public String Type;
	public String Comment;
	
	@Override
	public String getId() {
		return ItemId;
	}

}
