/*
 * Holds the read-only title, description and url of an item; toString gives its id, or an empty
 * string when the id is unset.
 */
package com.elvozo.domain;

public class ContentDescriptor {
	private String id;
	private String title;
	private String description;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public String toString() {
		return id == null ? "" : id;
	}

}
