package com.elvozo.requests.graphql;

/**
 * Answer of the updateUserResidenceInfo GraphQL query.
 */
public class UpdateUserResidenceInfoResponse extends GraphQLResponse {
}
