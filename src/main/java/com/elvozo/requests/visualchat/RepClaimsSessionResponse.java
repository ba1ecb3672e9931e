/*
 * Carries the VisualChatSession returned when a representative claims a session.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.domain.VisualChatSession;
import com.elvozo.requests.BaseResponse;

public class RepClaimsSessionResponse extends BaseResponse {

    public VisualChatSession Session;

}
