/*
 * Bookmark target kinds, each with a lowercase id returned by getId.
 */
package com.elvozo.domain;

public enum AddBookmarkType {
	Gallery("gallery"), Question("question"), User("user");
	private final String id;

	private AddBookmarkType(final String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
