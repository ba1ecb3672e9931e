/*
 * Fetches one live design session by appending its sessionId to the parent's URL under the name
 * getLiveDesignSession.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;
import com.elvozo.utils.UrlUtils;

public class GetLiveDesignSessionRequest extends BaseRequest<GetLiveDesignSessionResponse> {

    private String sessionId;

    public GetLiveDesignSessionRequest(String sessionId) {
        super("getLiveDesignSession");
        this.sessionId = sessionId;
    }

    @Override
    public String buildUrlString() {
        // The sessionId pair is joined to the parent URL with '&'.
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("sessionId", sessionId);
    }
}
