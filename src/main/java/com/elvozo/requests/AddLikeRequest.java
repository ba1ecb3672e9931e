/*
 * Builds an addLike call by appending id, action and type to the parent's URL after an ampersand.
 */
package com.elvozo.requests;

import com.elvozo.domain.AddLikeAction;
import com.elvozo.domain.AddLikeType;
import com.elvozo.utils.UrlUtils;

public class AddLikeRequest extends BaseRequest<AddLikeResponse> {
	public String id;
	public AddLikeAction action;
	public AddLikeType type;


	public AddLikeRequest() {
		super("addLike");
	}

	@Override
	public String buildUrlString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.buildUrlString());
		builder.append("&");
        // Action and type are sent as their getId values, with null guards so unset enums reach
        // buildQuery as null.
        builder.append(UrlUtils.buildQuery("id", id, "action", action == null ? null : action.getId(), "type", type == null ? null : type.getId()));
		return builder.toString();
	}
}
