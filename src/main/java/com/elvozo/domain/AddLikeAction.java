package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum AddLikeAction {
;

	public String getId() {
		return name();
	}
}
