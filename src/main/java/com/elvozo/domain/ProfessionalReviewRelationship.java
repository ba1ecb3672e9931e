package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum ProfessionalReviewRelationship {
;

	public String getId() {
		return name();
	}
}
