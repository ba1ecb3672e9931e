package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum EnrollState {
;

	public String getId() {
		return name();
	}
}
