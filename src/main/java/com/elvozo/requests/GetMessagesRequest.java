/*
 * URL-based form of the messages request: it adds the mail folder, inbox unless changed, to the
 * paginated base URL and returns true from useSSL.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetMessagesRequest extends SizeBasedPaginatedElvozoRequest<GetMessagesResponse> {

    public GetMessagesRequest() {
        super("getMessages");
    }

    public MailFolder folder = MailFolder.inbox;

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("folder", folder);
    }

    @Override
    public boolean useSSL() {
        return true;
    }
}
