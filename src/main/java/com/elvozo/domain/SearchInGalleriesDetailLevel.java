package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum SearchInGalleriesDetailLevel {
;

	public String getId() {
		return name();
	}
}
