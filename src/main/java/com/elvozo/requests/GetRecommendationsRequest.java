/*
 * Builds the "getRecommendations" query from a filter, uid, sid and two thumbnail sizes.
 */
package com.elvozo.requests;

import com.elvozo.domain.RecommendationFilterType;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetRecommendationsRequest extends BaseRequest<GetRecommendationsResponse> {

	public RecommendationFilterType fl;

	public String uid;

	public String sid;

	public ThumbSize thumbSize1, thumbSize2;

	/**
	 * Nothing is defaulted here, so every parameter starts null.
	 */
	public GetRecommendationsRequest() {
		super("getRecommendations");
	}

	@Override
	public String buildUrlString() {
		StringBuilder sb = new StringBuilder().append(super.buildUrlString());
		sb.append("&");
		// Each enum is reduced to getId(), or to null when unset.
		sb.append(UrlUtils.buildQuery("fl", fl == null ? null : fl.getId(), "uid", uid, "sid", sid, "thumbSize1", thumbSize1 == null ? null : thumbSize1.getId(), "thumbSize2", thumbSize2 == null ? null : thumbSize2.getId()));
		return sb.toString();
	}
}
