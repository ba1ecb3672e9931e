/*
 * Holds a person shown in lists and share dialogs, with identity fields, a profile image and a
 * permission. Two contacts count as equal when either their usernames or their emails match.
 * Sorting goes by display name, then username, then email, with missing values placed last.
 * fromUser builds a contact from a User and leaves out the image unless it is real.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.utils.StringUtils;

import java.io.Serializable;

/**
 * Implements the raw Comparable, so compareTo receives Object and casts it; sorting a list that
 * mixes in other types throws ClassCastException.
 */
public class Contact extends BaseEntry implements Serializable, Comparable {

	public String username;
	public Image ProfileImage;
	public String displayName;
	public String email;
	public CollaborationAction permission;
	public String source;
	public boolean isProfessional;
	public boolean HasRealProfileImage;
	public String initials;

	/**
	 * Delegates to copy, which returns a new Contact that shares the same Image and permission
	 * objects rather than duplicating them.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	@Override
	public int compareTo(Object o) {
		Contact c = (Contact) o;
		return compareDisplayOrName(c);
	}

	public Contact() {
	}

	public Contact(String username, String displayName, Image ProfileImage, String email, CollaborationAction permission, String source,
			boolean isProfessional, boolean HasRealProfileImage, String initials) {
		this.username = username;
		this.displayName = displayName;
		this.ProfileImage = ProfileImage;
		this.email = email;
		this.permission = permission;
		this.source = source;
		this.isProfessional = isProfessional;
		this.HasRealProfileImage = HasRealProfileImage;
		this.initials = initials;
	}

	@Override
	public ImageSource image1Descriptor() {
		// Needs both an image object and the real-image flag; an image whose flag is false yields
		// null, the same as having no image.
		if (ProfileImage != null && HasRealProfileImage) {
			return ProfileImage.getThumbDescriptor();
		}
		return null;
	}

	@Override
	public String getTitle() {
		// Falls back from display name to username to email, and returns null only when all three
		// are null.
		if (displayName != null) {
			return displayName;
		}
		if (username != null) {
			return username;
		}
		return email;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof Contact) {
			Contact c = (Contact) o;
			// Either key is enough: {username a, email x} equals {username b, email x}. Two null
			// fields never count as a match.
			return (username != null && c.username != null && username.equals(c.username)) || (((email != null) && (c.email != null) && email.equals(c.email)));
		}
		return false;
	}

	public int compareDisplayOrName(Contact c) {
		int r = compareNullable(displayName, c.displayName);
		if (r != 0) {
			return r;
		}
		r = compareNullable(username, c.username);
		if (r != 0) {
			return r;
		}
		// Missing fields sort after present ones; returns 0 when all three fields match.
		return compareNullable(email, c.email);
	}

	/**
	 * Nulls sort last: compareNullable(null, "b") returns 1, so the contact missing the field goes
	 * after the other.
	 */
	private static int compareNullable(String a, String b) {
		if (a == null) {
			return b == null ? 0 : 1;
		}
		if (b == null) {
			return -1;
		}
		return a.compareTo(b);
	}

	public Contact copy() {
		return new Contact(username, displayName, ProfileImage, email, permission, source, isProfessional, HasRealProfileImage, initials);
	}

	@Override
	public int hashCode() {
		if (username != null) {
			return username.hashCode();
		}
		if (email != null) {
			return email.hashCode();
		}
		return super.hashCode();
	}

	@Override
	public String getId() {
		return username;
	}

	public static Contact fromUser(User user, CollaborationAction permission) {
		// The title comes from user.getTitle(), but the initials come from DisplayName alone. The
		// source is always left null.
		return new Contact(user.UserName, user.getTitle(), user.HasRealProfileImage ? user.getProfileImage() : null, user.Email, permission, null, user.isProfessional(),
				user.HasRealProfileImage, StringUtils.getInitials(user.DisplayName));
	}

	@Override
	public String toString() {
		return getTitle();
	}
}
