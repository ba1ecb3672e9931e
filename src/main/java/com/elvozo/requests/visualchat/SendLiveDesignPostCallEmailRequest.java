/*
 * Asks for the post-call email for a live design session by posting only its sessionId under the
 * name sendLiveDesignPostCallEmail.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;
import com.elvozo.utils.UrlUtils;

public class SendLiveDesignPostCallEmailRequest extends BaseRequest<SendLiveDesignPostCallEmailResponse> {

    private String sessionId;

    public SendLiveDesignPostCallEmailRequest(String sessionId) {
        super("sendLiveDesignPostCallEmail");
        this.sessionId = sessionId;

    }

    /**
     * Replaces the parent's post string outright instead of appending.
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
