/*
 * Gallery item entry whose list identity is its Id, carrying an object and comment text.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class GalleryItem extends BaseEntry {
	public String Id;
	public GalleryItemObject Obj;
	public String Comments;
	
	@Override
	public String getId() {
		return Id;
	}
	
	
}
