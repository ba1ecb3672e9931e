/*
 * Maps a request's class to the matching PaginatedLoader subclass, covering size-based and
 * token-based pagination for two request families; any other request gets
 * UnsupportedOperationException.
 */
package com.elvozo.lists;

import com.elvozo.requests.Request;
import com.elvozo.requests.SizeBasedPaginatedGQLRequest;
import com.elvozo.requests.SizeBasedPaginatedElvozoRequest;
import com.elvozo.requests.TokenBasedPaginatedElvozoRequest;
import com.elvozo.requests.TokenBasedPaginatedGQLRequest;

public class PaginatedLoaderFactory {
    /**
     * Checks run in this order, so a request that is an instance of several types gets the first
     * match. A null request fails every instanceof check and throws.
     */
    public static <I extends Request> PaginatedLoader createLoader(I request) {
        if (request instanceof SizeBasedPaginatedElvozoRequest) {
            return new ElvozoPagedRequestLoader<>();
        }
        if (request instanceof TokenBasedPaginatedElvozoRequest) {
            return new StartPaginatedLoader<>();
        }
        if (request instanceof SizeBasedPaginatedGQLRequest) {
            return new GqlPagedRequestLoader<>();
        }
        if (request instanceof TokenBasedPaginatedGQLRequest) {
            return new TokenPaginatedLoader<>();
        }
        throw new UnsupportedOperationException();
    }
}
