/*
 * Parameterless getAwaitingLiveDesignSessions request that GetLiveDesignSessionsQuery issues to
 * fill its list.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;

public class GetAwaitingLiveDesignSessionsRequest extends BaseRequest<GetAwaitingLiveDesignSessionsResponse> {

    public GetAwaitingLiveDesignSessionsRequest() {
        super("getAwaitingLiveDesignSessions");
    }
}
