/*
 * Builds the getMetaData request by adding the first, update and testCases values and the two
 * YesNo switches to the base URL as query parameters.
 */
package com.elvozo.requests;

import com.elvozo.domain.YesNo;
import com.elvozo.utils.UrlUtils;

public class GetMetadataRequest extends BaseRequest<GetMetadataResponse> {


    public GetMetadataRequest() {
        super("getMetaData");
    }

    public String build;
    public Boolean first;
    public String testCases;
    public Boolean update;
    public YesNo getProductCategory;
    public YesNo getCountryStateList;

    @Override
    public String buildUrlString() {
        // omitCategoryTree is sent as Yes on every call, whatever the fields hold.
        return super.buildUrlString() + UrlUtils.buildQuery("getProductCategory", getProductCategory, "omitCategoryTree", YesNo.Yes, "first", first,
                "update", update, "testCases", testCases, "getCountryStateList", getCountryStateList);
    }
}
