/*
 * Sends a live design chat message by appending subType, sessionId, userId and data as query pairs
 * to the parent's URL under the name addLiveDesignChatMessage.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;
import com.elvozo.utils.UrlUtils;

public class AddLiveDesignMessageRequest extends BaseRequest<AddLiveDesignMessageResponse> {

    private String sessionId;
    private String userId;
    private final String subType;
    private String data;

    public AddLiveDesignMessageRequest(String sessionId, String userId, MessageSubTypeEnum mste, String data) {
        super("addLiveDesignChatMessage");
        this.sessionId = sessionId;
        this.userId = userId;
        // Only the enum's wire string is kept, so a null mste throws NullPointerException here.
        this.subType = mste.getValue();
        this.data = data;
    }


    @Override
    public String buildUrlString() {
        // The parent URL comes first, then a '&', then the four pairs in the order listed.
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("subType", subType, "sessionId", sessionId, "userId", userId, "data", data);
    }

}
