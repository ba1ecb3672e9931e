/*
 * Holds the GraphQL messages reply, with its whole payload in one Result field.
 */
package com.elvozo.requests;

import com.elvozo.domain.Result;

public class GetMessagesGQLResponse extends SizeBasedPaginatedGQLResponse {
    public Result Result;
}
