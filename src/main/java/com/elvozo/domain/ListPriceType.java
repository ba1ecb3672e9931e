package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum ListPriceType {
;

	public String getId() {
		return name();
	}
}
