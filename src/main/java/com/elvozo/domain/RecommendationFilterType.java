package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum RecommendationFilterType {
;

	public String getId() {
		return name();
	}
}
