/*
 * Holds the Sessions list that GetLiveDesignSessionsQuery appends to its entry list once loading
 * finishes.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.domain.VisualChatSession;
import com.elvozo.lists.EntryList;
import com.elvozo.requests.BaseResponse;

public class GetAwaitingLiveDesignSessionsResponse extends BaseResponse {

    public EntryList<VisualChatSession> Sessions;
}
