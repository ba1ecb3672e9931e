package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum SharePermission {
;

	public String getId() {
		return name();
	}
}
