/*
 * Builds the query for "getQuestion" from a question id, a thumbnail size and a link flag.
 */
package com.elvozo.requests;

import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetQuestionRequest extends BaseRequest<GetQuestionResponse> {

	public String id;

	public ThumbSize thumbSize1;

	public YesNo getElvozoLink;

	public GetQuestionRequest() {
		super("getQuestion");
		// Defaults to ThumbSize9_990 and to asking for the Elvozo link; id starts null.
		thumbSize1 = ThumbSize.ThumbSize9_990;
		getElvozoLink = YesNo.Yes;
	}

	@Override
	public String buildUrlString() {
		StringBuilder sb = new StringBuilder().append(super.buildUrlString());
		sb.append("&");
		// getElvozoLink goes in as the YesNo object rather than an id, unlike thumbSize1.
		sb.append(UrlUtils.buildQuery("id", id, "thumbSize1", thumbSize1 == null ? null : thumbSize1.getId(), "getElvozoLink", getElvozoLink));
		return sb.toString();
	}
}
