/*
 * Lets a representative claim a live design session by posting only its sessionId under the name
 * representativeClaimsALiveDesignSession.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;
import com.elvozo.utils.UrlUtils;

public class RepClaimsSessionsRequest extends BaseRequest<RepClaimsSessionResponse> {

    private final String sessionId;

    public RepClaimsSessionsRequest(String sessionId) {
        super("representativeClaimsALiveDesignSession");
        this.sessionId = sessionId;
    }

    /**
     * Replaces the parent's post string outright, so the body holds only the sessionId pair.
     */
    @Override
    public String buildPostString() {
        return UrlUtils.buildQuery("sessionId", sessionId);
    }

    @Override
    public boolean doPost() {
        return true;
    }
}
