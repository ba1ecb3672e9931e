package com.elvozo.requests;

import com.elvozo.requests.graphql.GraphQLResponse;

/**
 * Answer of the createTearSheet GraphQL query.
 */
public class CreateTearSheetResponse extends GraphQLResponse {
}
