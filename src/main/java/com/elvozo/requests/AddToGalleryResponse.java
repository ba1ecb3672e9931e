/*
 * Result of an addToGallery call: the target gallery and its id, a gallery list, the user, and
 * whether to show the ContactPro prompt.
 */
package com.elvozo.requests;

import com.elvozo.domain.Gallery;
import com.elvozo.domain.User;
import com.elvozo.lists.EntryList;

public class AddToGalleryResponse extends BaseResponse {
	public boolean ShowContactPro;
	public String GalleryId;
	public Gallery Gallery;
	public EntryList<Gallery> Galleries;
	public User User;
}
