/*
 * Builds a questionTagsManager call whose op parameter, taken from type, picks suggested tags,
 * followed tags or suggestions for a new question. The title and body are sent as newQuestionTitle
 * and newQuestionBody for the suggestion case.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class DiscussionTopicsRequest extends BaseRequest<DiscussionTopicsResponse> {

	/**
	 * Allowed values for type, sent as the op query parameter.
	 */
	public static final String SUGGESTED = "suggested";
	public static final String FOLLOWS = "following";
	public static final String SUGGEST_FOR_NEW_QUESTION = "suggestForNewQuestion";

	public String type;

	public String questionTitle;
	public String questionBody;

	public DiscussionTopicsRequest() {
		super("questionTagsManager");
	}

	@Override
	public String buildUrlString() {
		return super.buildUrlString() + "&" + UrlUtils.buildQuery("op", type, "newQuestionTitle", questionTitle, "newQuestionBody", questionBody);
	}
}
