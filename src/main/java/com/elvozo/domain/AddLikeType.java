/*
 * Likable content kinds, each with a lowercase or camelCase id returned by getId.
 */
package com.elvozo.domain;

public enum AddLikeType {
	Comment("comment"), Answer("answer"), Question("question"), Gallery("gallery"), Review("review"), ProductReview("productReview");
	private final String id;

	private AddLikeType(final String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
