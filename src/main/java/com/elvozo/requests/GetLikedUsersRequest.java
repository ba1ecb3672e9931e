/*
 * Builds the paged getLikedUsers query for one liked item. It sends the like type by its id, or
 * null when unset, and the item id.
 */
package com.elvozo.requests;

import com.elvozo.domain.AddLikeType;
import com.elvozo.utils.UrlUtils;

public class GetLikedUsersRequest extends SizeBasedPaginatedElvozoRequest<GetLikedUsersResponse> {

	public GetLikedUsersRequest() {
		super("getLikedUsers");
	}

	@Override
	public String buildUrlString() {
		String url = super.buildUrlString() + "&";
		return url + UrlUtils.buildQuery("type", type == null ? null : type.getId(), "id", id);
	}

	public AddLikeType type;
	public String id;
}
