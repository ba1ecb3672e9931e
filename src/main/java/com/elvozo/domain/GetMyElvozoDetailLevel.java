/*
 * Detail levels whose string ids are the powers of two from 1 to 128, one distinct bit per level.
 */
package com.elvozo.domain;

public enum GetMyElvozoDetailLevel {
	Base("1"), Bookmarks("2"), Follows("4"), IncomingFeed("8"), OutgoingFeed("16"), GetProjects("32"), GetCollaboratorUsers("64"), GetTradeDashboard("128");

	private final String id;

	GetMyElvozoDetailLevel(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
