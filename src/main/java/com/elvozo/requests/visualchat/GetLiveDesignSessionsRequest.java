/*
 * Request whose URL is just the literal getAwaitingLiveDesignSessions, overriding the parent's URL
 * completely.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;

public class GetLiveDesignSessionsRequest extends BaseRequest<GetLiveDesignSessionsResponse> {

    @Override
    public String buildUrlString() {
        return "getAwaitingLiveDesignSessions";
    }
}
