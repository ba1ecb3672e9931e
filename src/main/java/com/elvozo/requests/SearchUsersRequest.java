/*
 * Builds the searchUsers call on size-based pagination, adding the prefix text and an op parameter
 * that defaults to "prefix".
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class SearchUsersRequest extends SizeBasedPaginatedElvozoRequest<SearchUsersResponse> {

    public String prefix;
    public String op = "prefix";

    public SearchUsersRequest() {
        super("searchUsers");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("prefix", prefix, "op", op);
    }

}
