package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum HomeFeedType {
;

	public String getId() {
		return name();
	}
}
