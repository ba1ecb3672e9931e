/*
 * Builds the getAutoCompleteOrganizations query from a search text and an item count.
 * numberOfItems is an int, so it is never null and reaches the query as 0 when left unset.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetAutoCompleteOrganizationsRequest extends BaseRequest<GetAutoCompleteOrganizationsResponse> {

    public int numberOfItems;
    public String search;

    public GetAutoCompleteOrganizationsRequest() {
        super("getAutoCompleteOrganizations");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("numberOfItems", numberOfItems, "search", search);
    }
}
