/*
 * Holds a Sessions list of VisualChatSession entries, the same shape as the awaiting-sessions
 * response.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.domain.VisualChatSession;
import com.elvozo.lists.EntryList;
import com.elvozo.requests.BaseResponse;

public class GetLiveDesignSessionsResponse extends BaseResponse {

    public EntryList<VisualChatSession> Sessions;
}
