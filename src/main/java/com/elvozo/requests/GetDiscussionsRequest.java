/*
 * Builds the getQuestions query for the discussions list, on top of token-based paging. The single
 * topic entry is mapped to two parameters. getTopicId sends it as topic when it is a Topic5, and
 * getTagId sends it as tagId when it is a Tag or the all-your-topics marker.
 */
package com.elvozo.requests;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Tag;
import com.elvozo.domain.Topic5;
import com.elvozo.lists.Entry;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetDiscussionsRequest extends TokenBasedPaginatedElvozoRequest<GetDiscussionsResponse> {

	public GetDiscussionsRequest() {
		super("getQuestions");
	}

	@Override
	public String buildUrlString() {
		String url = super.buildUrlString() + "&";
		return url + UrlUtils.buildQuery(
				"fl", fl == null ? null : fl.getId(),
				"query", query,
				"tagId", getTagId(),
				"topic", getTopicId(),
				"nextToken", nextToken,
				"sid", sid,
				"author", auther,
				"thumbSize1", thumbSize1 == null ? null : thumbSize1.getId(),
				"thumbSize2", thumbSize2 == null ? null : thumbSize2.getId(),
				"thumbSize3", thumbSize3 == null ? null : thumbSize3.getId(),
				"thumbSize4", thumbSize4 == null ? null : thumbSize4.getId(),
				"thumbSize5", thumbSize5 == null ? null : thumbSize5.getId());
	}

	public Entry fl;
	public String query;
	public String nextToken;
	public String sid;
	public String auther;
	/**
	 * thumbSize1 defaults to the application's grid size. The other four sizes stay null, and are
	 * passed as null, until a caller sets them.
	 */
	public ThumbSize thumbSize1 = BaseElvozoApplication.gridThumbSize;
	public ThumbSize thumbSize2;
	public ThumbSize thumbSize3;
	public ThumbSize thumbSize4;
	public ThumbSize thumbSize5;
	public Entry topic;

	public String getTopicId() {
		if (topic instanceof Topic5)
			return topic.getId();
		else
			return null;
	}

	/**
	 * Returns null for a null topic or id and for ALL_FEATURED_TOPICS_ID. Returns "-1" for
	 * ALL_YOUR_TOPICS_ID whatever the entry type, and the id itself for a Tag. Any other entry
	 * gives null.
	 */
	public String getTagId() {
		if (topic != null && topic.getId() != null && !topic.getId().equals("ALL_FEATURED_TOPICS_ID")) {
			if (topic.getId().equals("ALL_YOUR_TOPICS_ID")) {
				return "-1";
			} else if (topic instanceof Tag) {
				return topic.getId();
			}
		}
		return null;
	}
}
