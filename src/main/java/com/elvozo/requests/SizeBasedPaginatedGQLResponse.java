package com.elvozo.requests;

import com.elvozo.requests.graphql.GraphQLResponse;

/**
 * A paged GraphQL answer.
 */
public class SizeBasedPaginatedGQLResponse extends GraphQLResponse {
}
