/*
 * Builds the getGalleries query on top of size-based paging, turning the filter, search and topic
 * fields into parameters. fl, topicMode, searchMode and the five thumb sizes are sent by their ids
 * and become null when unset. The plain strings and the two boolean flags pass through as they
 * are.
 */
package com.elvozo.requests;

import com.elvozo.domain.GalleryFilterType;
import com.elvozo.domain.SearchMode;
import com.elvozo.domain.TopicMode;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetGalleriesRequest extends SizeBasedPaginatedElvozoRequest<GetGalleriesResponse> {

	public GetGalleriesRequest() {
		super("getGalleries");
	}

	@Override
	public String buildUrlString() {
		String url = super.buildUrlString() + "&";
		return url + UrlUtils.buildQuery(
				"fl", fl == null ? null : fl.getId(),
				"query", query,
				"author", author,
				"cat", cat,
				"topicId", topicId,
				"gid", gid,
				"topicMode", topicMode == null ? null : topicMode.getId(),
				"searchMode", searchMode == null ? null : searchMode.getId(),
				"thumbSize1", thumbSize1 == null ? null : thumbSize1.getId(),
				"thumbSize2", thumbSize2 == null ? null : thumbSize2.getId(),
				"thumbSize3", thumbSize3 == null ? null : thumbSize3.getId(),
				"thumbSize4", thumbSize4 == null ? null : thumbSize4.getId(),
				"thumbSize5", thumbSize5 == null ? null : thumbSize5.getId(),
				"returnShared", returnShared,
				"returnSharedUsers", returnSharedUsers);
	}

	public GalleryFilterType fl;
	public String query;
	public String author;
	public String cat;
	public String topicId;
	public String gid;
	public TopicMode topicMode;
	public SearchMode searchMode;
	/**
	 * Both shared flags default to true, so shared galleries and shared users are requested unless
	 * a caller turns them off.
	 */
	public boolean returnShared = true;
	public boolean returnSharedUsers = true;
	/**
	 * All five thumb sizes start null here, so each one reaches the query as null until it is set.
	 */
	public ThumbSize thumbSize1;
	public ThumbSize thumbSize2;
	public ThumbSize thumbSize3;
	public ThumbSize thumbSize4;
	public ThumbSize thumbSize5;
}
