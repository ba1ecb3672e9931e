/*
 * Builds an addBookmark call as a GET-style URL: the parent's URL, a literal ampersand, then id,
 * action and type encoded by UrlUtils.buildQuery.
 */
package com.elvozo.requests;

import com.elvozo.domain.AddBookmarkAction;
import com.elvozo.domain.AddBookmarkType;
import com.elvozo.utils.UrlUtils;

public class AddBookmarkRequest extends BaseRequest<AddBookmarkResponse> {
	public String id;
	public AddBookmarkAction action;
	public AddBookmarkType type;

	public AddBookmarkRequest() {
		super("addBookmark");
	}

	@Override
	public String buildUrlString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.buildUrlString());
		builder.append("&");
        // Enum fields are sent by their getId value, and a null action or type is passed as null
        // instead of being dereferenced.
        builder.append(UrlUtils.buildQuery("id", id, "action", action == null ? null : action.getId(), "type", type == null ? null : type.getId()));
		return builder.toString();
	}
}
