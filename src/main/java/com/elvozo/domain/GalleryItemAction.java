package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum GalleryItemAction {
;

	public String getId() {
		return name();
	}
}
