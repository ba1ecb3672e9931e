/*
 * Request that pages by token. The caller sets start, and the URL carries it as fromToken along
 * with getNumberOfItems() after the inherited paginated parameters.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class TokenBasedPaginatedElvozoRequest<R extends BaseResponse> extends PaginatedAPIElvozoRequest<R> {

	public TokenBasedPaginatedElvozoRequest() {
	}

	public TokenBasedPaginatedElvozoRequest(String action) {
		super(action);
	}

	public String start;

	@Override
	public String buildUrlString() {
		return super.buildUrlString() + "&" + UrlUtils.buildQuery("fromToken", start, "numberOfItems", getNumberOfItems());
	}

}
