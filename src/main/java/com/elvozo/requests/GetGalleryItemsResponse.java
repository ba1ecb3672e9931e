/*
 * Holds the getGalleryItems reply: the items, their gallery and user, and the content types
 * available for the gallery.
 */
package com.elvozo.requests;

import com.elvozo.domain.Gallery;
import com.elvozo.domain.GalleryItem;
import com.elvozo.domain.UniversalEntryType;
import com.elvozo.domain.User;
import com.elvozo.lists.EntryList;

import java.util.ArrayList;

public class GetGalleryItemsResponse extends BaseResponse {

	public EntryList<UniversalEntryType> AvailableContent;
	public ArrayList<GalleryItem> List;
	public Gallery Gallery;
	public User User;
}
