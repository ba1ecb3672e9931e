package com.elvozo.lists;

import com.elvozo.requests.Request;
import com.elvozo.requests.graphql.GraphQLResponse;

/**
 * Token paging for GraphQL requests. No GraphQL answer carries a next-page token, so each page is
 * sent with the request's own pagination data.
 */
public class TokenPaginatedLoader<O extends GraphQLResponse, I extends Request<O>> extends PaginatedLoader<O, I> {

	@Override
	void prepareRequest(LazyEntryList list, I request) {
	}

	@Override
	void deliverResult(LazyEntryList<?> list, O response) {
	}
}
