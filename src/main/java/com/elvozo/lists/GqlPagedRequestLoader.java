/*
 * Starts each GraphQL page after the items already loaded by copying the list's totalSize into
 * pagination.fromItem; requests that are not a SizeBasedPaginatedGQLRequest fail the cast.
 */
package com.elvozo.lists;

import com.elvozo.requests.Request;
import com.elvozo.requests.SizeBasedPaginatedGQLRequest;
import com.elvozo.requests.graphql.GraphQLResponse;

public class GqlPagedRequestLoader<O extends GraphQLResponse, I extends Request<O>> extends PaginatedLoader<O, I> {

	@Override
	void prepareRequest(LazyEntryList list, I request) {
		((SizeBasedPaginatedGQLRequest) request).pagination.fromItem = list.totalSize();
	}

	@Override
	void deliverResult(LazyEntryList<?> list, O response) {
		
	}

}
