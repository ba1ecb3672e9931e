/*
 * Builds the getLatestUpdate query from a detail level, a layout name and an optional thumbSize1
 * id. detailLevel is an int, so it reaches the query as 0 when unset. thumbSize1 becomes null when
 * no size is set.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetLatestUpdateRequest extends BaseRequest<GetLatestUpdateResponse> {

	public GetLatestUpdateRequest() {
		super("getLatestUpdate");
	}

	@Override
	public String buildUrlString() {
		return super.buildUrlString() + "&" + UrlUtils.buildQuery("detailLevel", detailLevel,
				"layout", layout,
				"thumbSize1", thumbSize1 == null ? null : thumbSize1.getId());
	}

	public int detailLevel;
	public String layout;
	public ThumbSize thumbSize1;
	public int maxVideos;
	public int maxNewsletters;
	public int maxGalleries;
	public int maxQuestions;

}
