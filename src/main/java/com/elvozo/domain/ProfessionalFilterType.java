package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum ProfessionalFilterType {
;

	public String getId() {
		return name();
	}
}
