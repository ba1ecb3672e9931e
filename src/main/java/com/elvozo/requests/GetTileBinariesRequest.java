/*
 * Builds the request URL by appending the product id and a fixed clientId of android to the base
 * query.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetTileBinariesRequest extends BaseRequest<GetTileBinariesResponse> {
    public String productId;
    public GetTileBinariesRequest() {
        super("getTileBinaries");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("productId", productId, "clientId", "android");
    }
}
