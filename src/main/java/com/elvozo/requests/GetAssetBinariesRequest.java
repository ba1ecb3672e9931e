/*
 * Builds the getAssetBinaries query for one product, sending productId and a fixed clientId of
 * android after the base URL.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetAssetBinariesRequest extends BaseRequest<GetAssetBinariesResponse> {

    public String productId;

    public GetAssetBinariesRequest() {
        super("getAssetBinaries");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery(
                "productId", productId,
                "clientId", "android");
    }
}
