package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum AddToGalleryAction {
;

	public String getId() {
		return name();
	}
}
