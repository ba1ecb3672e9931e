package com.elvozo.domain.dynamiclayout;

/**
 * Wire values are the constant names.
 */
public enum LayoutEntryDividerType {
	thin;

	public String getId() {
		return name();
	}
}
