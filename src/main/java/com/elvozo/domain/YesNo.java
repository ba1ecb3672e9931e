package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum YesNo {
	Yes, No;

	public String getId() {
		return name();
	}
}
