package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum Ack {
	Success, Warning, Error;

	public String getId() {
		return name();
	}
}
