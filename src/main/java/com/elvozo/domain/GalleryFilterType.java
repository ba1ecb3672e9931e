package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum GalleryFilterType {
	CreatedBy, ByTopic;

	public String getId() {
		return name();
	}
}
