/*
 * Parameterless representativeJoinsLiveDesignRoom request; the reply carries the representative's
 * session id.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;

public class RepJoinsLiveDesignRoomRequest extends BaseRequest<RepJoinsLiveDesignRoomResponse> {

    public RepJoinsLiveDesignRoomRequest() {
        super("representativeJoinsLiveDesignRoom");
    }
}
