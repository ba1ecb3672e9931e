package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum OrganizationMembershipStatus {
;

	public String getId() {
		return name();
	}
}
