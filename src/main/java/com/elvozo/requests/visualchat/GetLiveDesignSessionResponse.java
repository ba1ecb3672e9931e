/*
 * Carries the VisualChatSession returned by the get-session call.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.domain.VisualChatSession;
import com.elvozo.requests.BaseResponse;

public class GetLiveDesignSessionResponse extends BaseResponse {

    public VisualChatSession Session;
}
