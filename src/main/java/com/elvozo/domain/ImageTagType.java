package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum ImageTagType {
;

	public String getId() {
		return name();
	}
}
