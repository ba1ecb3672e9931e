package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum TrackAction {
;

	public String getId() {
		return name();
	}
}
