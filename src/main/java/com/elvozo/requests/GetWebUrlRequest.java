/*
 * Requests a web URL over SSL for a command; orderId, the button referrer and the review flag are
 * packed into one JSON string sent as params.
 */
package com.elvozo.requests;

import com.elvozo.domain.YesNo;
import com.elvozo.utils.JsonBuilder;
import com.elvozo.utils.UrlUtils;

public class GetWebUrlRequest extends BaseRequest<GetWebUrlResponse> {
    public String command;
    public String orderId;
    public boolean review;
    public String buttonSdkReferrer;
    public YesNo test;
    public String fbToken;

    public GetWebUrlRequest() {
        super("getWebUrl");
    }

    @Override
    public String buildUrlString() {
        // test is sent as forceAuth only when it equals YesNo.Yes; No or null give null.
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("command", command, "params", encodeParams(), "test", test == YesNo.Yes ? "forceAuth" : null, "fbToken", fbToken);
    }

    private String encodeParams() {
        JsonBuilder builder = new JsonBuilder();
        builder.add("orderId", orderId);
        builder.add("btn_ref", buttonSdkReferrer);
        // review adds the string 1 when true and null otherwise.
        builder.add("review", review ? "1" : null);
        return builder.toString();
    }

    @Override
    public boolean useSSL() {
        return true;
    }
}
