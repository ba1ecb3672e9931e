/*
 * Parameterless representativeLeavesLiveDesignRoom request, answered by an empty response.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;

public class RepLeavesLiveDesignRoomRequest extends BaseRequest<RepLeavesLiveDesignRoomResponse> {

    public RepLeavesLiveDesignRoomRequest() {
        super("representativeLeavesLiveDesignRoom");
    }
}
