/*
 * Ad kinds whose ids, returned by getId, equal their constant names.
 */
package com.elvozo.domain;

public enum AdType {
	Photo("Photo"), ProPhoto("ProPhoto"), FullScreen("FullScreen"), Banner("Banner"), MediumRectangle("MediumRectangle");
	private final String id;

	private AdType(final String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
