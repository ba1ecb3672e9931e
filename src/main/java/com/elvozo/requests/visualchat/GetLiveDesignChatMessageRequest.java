/*
 * Fetches one chat message from a live design session by appending sessionId and messageId to the
 * parent's URL under the name getLiveDesignChatMessage.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;
import com.elvozo.utils.UrlUtils;

public class GetLiveDesignChatMessageRequest extends BaseRequest<GetLiveDesignChatMessageResponse> {

    private String sessionId;
    private String messageId;

    public GetLiveDesignChatMessageRequest(String sessionId, String messageId) {
        super("getLiveDesignChatMessage");
        this.sessionId = sessionId;
        this.messageId = messageId;
    }

    @Override
    public String buildUrlString() {
        // The pairs follow a '&' after the parent URL, sessionId before messageId.
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("sessionId", sessionId, "messageId", messageId);
    }
}
