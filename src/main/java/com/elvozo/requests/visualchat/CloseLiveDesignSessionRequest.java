/*
 * Closes a live design session by sending only its sessionId as the post body, under the name
 * closeLiveDesignSession.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;
import com.elvozo.utils.UrlUtils;

public class CloseLiveDesignSessionRequest extends BaseRequest<CloseLiveDesignSessionResponse> {

    private String sessionId;

    public CloseLiveDesignSessionRequest(String sessionId) {
        super("closeLiveDesignSession");
        this.sessionId = sessionId;

    }

    /**
     * This constructor leaves sessionId null, so the body is built from a null value.
     */
    public CloseLiveDesignSessionRequest() {
        super("closeLiveDesignSession");
    }

    /**
     * Replaces the parent's post string outright instead of appending to it.
     */
    @Override
    public String buildPostString() {
        return UrlUtils.buildQuery("sessionId", sessionId);
    }

    /**
     * Always returns true, flagging this request as a post.
     */
    @Override
    public boolean doPost() {
        return true;
    }
}
