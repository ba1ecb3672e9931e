/*
 * Autocomplete suggestion for a user, titled by DisplayName and shown with the ProfileImage
 * thumbnail.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

public class UsersAutoCompleteResult extends BaseEntry {

	public String UserName;
	public String DisplayName;
	public String NameInitials;
	public boolean IsProfessional;
	public boolean HasRealProfileImage;
	public Image ProfileImage;

	@Override
	public ImageSource image1Descriptor() {
		// Unlike User, this ignores HasRealProfileImage and uses any ProfileImage that is present.
		if (ProfileImage != null) {
			return ProfileImage.getThumbDescriptor();
		}
		return null;
	}

	@Override
	public String getTitle() {
		return DisplayName;
	}
}
