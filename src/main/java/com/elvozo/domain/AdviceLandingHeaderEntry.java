/*
 * Text entry that reports the content type "Header" and privately holds topic, sort, post count,
 * follow state and query.
 */
package com.elvozo.domain;

import com.elvozo.lists.Entry;
import com.elvozo.lists.TextEntry;

public class AdviceLandingHeaderEntry extends TextEntry {

	private Entry topic;

	private Sort sort;

	private Integer amountOfPosts;

	private Boolean isFollowing;

	private String query;

	@Override
	public String getContentType() {
		return "Header";
	}

}
