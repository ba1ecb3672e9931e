package com.elvozo.requests.graphql;

/**
 * Answer of the sendReferCode / sendUserReferCode GraphQL query.
 */
public class SendReferCodeResponse extends GraphQLResponse {
}
