/*
 * Builds the paged "getQuestions" query from a filter, a text query, a topic, a sid, an author and
 * up to five thumbnail sizes. The paging part comes from the superclass's buildUrlString.
 */
package com.elvozo.requests;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.QuestionsFilterType;
import com.elvozo.lists.Entry;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetQuestionsRequest extends SizeBasedPaginatedElvozoRequest<GetQuestionsResponse> {

	public QuestionsFilterType fl;

	public String query;

	public Entry topic;

	/**
	 * This field is sent under the parameter name "author", not under its own name.
	 */
	public String auther;

	public String sid;

	public ThumbSize thumbSize1, thumbSize2, thumbSize3, thumbSize4, thumbSize5;

	public GetQuestionsRequest() {
		super("getQuestions");
		// Only thumbSize1 gets a default, taken from the application's grid size. The other four
		// sizes stay null until a caller sets them.
		thumbSize1 = BaseElvozoApplication.gridThumbSize;
	}

	@Override
	public String buildUrlString() {
		StringBuilder sb = new StringBuilder().append(super.buildUrlString());
		sb.append("&");
		// The topic contributes only its getId(), so a null topic yields a null value.
		sb.append(UrlUtils.buildQuery("fl", fl == null ? null : fl.getId(), "query", query, "topic", topic == null ? null : topic.getId(), "sid", sid, "author", auther, "thumbSize1",
				thumbSize1 == null ? null : thumbSize1.getId(), "thumbSize2", thumbSize2 == null ? null : thumbSize2.getId(), "thumbSize3", thumbSize3 == null ? null : thumbSize3.getId(),
				"thumbSize4", thumbSize4 == null ? null : thumbSize4.getId(), "thumbSize5", thumbSize5 == null ? null : thumbSize5.getId()));
		return sb.toString();
	}
}
