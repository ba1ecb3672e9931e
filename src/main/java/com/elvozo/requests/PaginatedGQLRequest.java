/*
 * Holds a GraphQL query, optionally with a query name, and passes it to GraphQLRequest while
 * tracking a per-request item count.
 */
package com.elvozo.requests;

import com.elvozo.requests.graphql.GraphQLRequest;
import com.elvozo.requests.graphql.GraphQLResponse;

/**
 * Base for paged GraphQL requests. The page size is 80 unless setNumberOfItems changes it.
 */
public abstract class PaginatedGQLRequest<R extends GraphQLResponse> extends GraphQLRequest<R> implements Request {
    public static final int PAGINATION = 80;
    /**
     * Each instance starts at PAGINATION and changes only through setNumberOfItems, which applies
     * no range check, so zero or negative values are stored as given.
     */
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

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = numberOfItems;
    }
}
