package com.elvozo.requests;

import com.elvozo.requests.graphql.GraphQLRequest;
import com.elvozo.requests.graphql.GraphQLResponse;

/**
 * Base for paged GraphQL requests. The page size is fixed at 80 here because there is no setter.
 */
public abstract class PaginatedGQLRequest<R extends GraphQLResponse> extends GraphQLRequest<R> implements Request {
    public static final int PAGINATION = 80;
    private int numberOfItems = PAGINATION;

    public PaginatedGQLRequest(String gqlQuery) {
        super(gqlQuery);
    }

    public PaginatedGQLRequest(String queryName, String gqlQuery) {
        super(queryName, gqlQuery);
    }

    public int getNumberOfItems() {
        return numberOfItems;
    }
}
