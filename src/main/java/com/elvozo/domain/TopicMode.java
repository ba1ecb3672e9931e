package com.elvozo.domain;

/**
 * Wire values are the constant names.
 */
public enum TopicMode {
	Children;

	public String getId() {
		return name();
	}
}
