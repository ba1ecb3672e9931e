package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum AddUpdateDeleteAction {
	Add, Update, Set;

	public String getId() {
		return name();
	}
}
