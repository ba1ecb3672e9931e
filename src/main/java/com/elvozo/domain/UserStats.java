/*
 * Counters shown on a user profile.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class UserStats extends BaseEntry {

	public int FollowerCount;
	public int FollowingCount;
	public int GalleriesCount;
	public int ProjectsCount;
	public int PostCount;
	public int BookmarkCount;

	/**
	 * Overwrites all six counters from the given stats, which must not be null; User.updateFrom
	 * creates an empty instance before calling this.
	 */
	public void copyFrom(UserStats userStats) {
		this.FollowerCount = userStats.FollowerCount;
		this.FollowingCount = userStats.FollowingCount;
		this.GalleriesCount = userStats.GalleriesCount;
		this.ProjectsCount = userStats.ProjectsCount;
		this.PostCount = userStats.PostCount;
		this.BookmarkCount = userStats.BookmarkCount;
	}

}
