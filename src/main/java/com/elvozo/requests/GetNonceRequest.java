/*
 * Asks getNonce for a nonce and sends the caller's hash as a URL query parameter.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetNonceRequest extends BaseRequest<GetNonceResponse> {
    public GetNonceRequest() {
        super("getNonce");
    }

    public String hash;

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("hash", hash);
    }

}
