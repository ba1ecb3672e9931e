/*
 * Builds a getLocations request whose URL is the base URL followed by an ampersand and a search
 * query parameter taken from the search field.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetLocationsRequest extends BaseRequest<GetLocationsResponse> {

    public GetLocationsRequest() {
        super("getLocations");
    }

    public String search;

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("search", search);
    }
}
