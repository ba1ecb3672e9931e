/*
 * Token paging for requests that use a start field. The first page goes out with no start. Each
 * later page goes out with the NextToken taken from the last token-based response.
 */
package com.elvozo.lists;

import com.elvozo.requests.BaseResponse;
import com.elvozo.requests.Request;
import com.elvozo.requests.TokenBasedPaginatedElvozoRequest;
import com.elvozo.requests.TokenBasedPaginatedElvozoResponse;

/**
 * Token paging for classic requests: each page starts at the NextToken of the page before.
 */
public class StartPaginatedLoader<O extends BaseResponse, I extends Request<O>> extends PaginatedLoader<O, I> {

	/**
	 * Keeps the token from the last token-based response; any other response leaves it unchanged.
	 */
	private String nextToken;

	/**
	 * While the list has loaded nothing (totalSize 0), start is sent as null, so a reload begins
	 * from the first page whatever token is stored.
	 */
	@Override
	void prepareRequest(LazyEntryList list, I request) {
		((TokenBasedPaginatedElvozoRequest) request).start = list.totalSize() == 0 ? null : nextToken;
	}

	@Override
	void deliverResult(LazyEntryList<?> list, O response) {
		if (response instanceof TokenBasedPaginatedElvozoResponse) {
			nextToken = ((TokenBasedPaginatedElvozoResponse) response).NextToken;
		}
	}
}
