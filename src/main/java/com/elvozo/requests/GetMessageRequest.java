/*
 * Requests one message by id: the id goes into the URL under the name messageId, and useSSL
 * returns true for this request.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetMessageRequest extends BaseRequest<GetMessageResponse> {

    public GetMessageRequest() {
        super("getMessage");
    }

    public String id;

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("messageId", id);
    }

    @Override
    public boolean useSSL() {
        return true;
    }
}
