/*
 * Requests the trade landing page, passing the value 9 for each of the brand, feature and video
 * thumbnail size parameters.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetTradeLandingRequest extends BaseRequest<GetTradeLandingResponse> {

    public GetTradeLandingRequest() {
        super("getTradeLandingPage");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("brandThumbSize1", 9,
                "featureThumbSize1", 9, "videoThumbSize1", 9);
    }
}
