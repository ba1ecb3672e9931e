package com.elvozo.requests.graphql;

/**
 * Answer of the registerConsents GraphQL query.
 */
public class RegisterUserConsentsResponse extends GraphQLResponse {
}
