package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum SearchMode {
;

	public String getId() {
		return name();
	}
}
