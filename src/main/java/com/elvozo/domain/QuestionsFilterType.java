package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum QuestionsFilterType {
;

	public String getId() {
		return name();
	}
}
