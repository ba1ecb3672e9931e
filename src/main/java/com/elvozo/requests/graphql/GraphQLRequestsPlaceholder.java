/*
 * An empty public class with no fields, methods or behavior.
 */
package com.elvozo.requests.graphql;

public class GraphQLRequestsPlaceholder {
}
