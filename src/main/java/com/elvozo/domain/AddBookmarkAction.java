package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum AddBookmarkAction {
;

	public String getId() {
		return name();
	}
}
