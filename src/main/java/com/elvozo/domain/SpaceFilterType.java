package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum SpaceFilterType {
	Search, ByGallery, RelatedSpaces, ByProject, ByPopularToday, ByGeneralFilterBatch;

	public String getId() {
		return name();
	}
}
