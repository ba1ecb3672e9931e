/*
 * Carries the representativeSessionId returned when a representative joins the room.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseResponse;

public class RepJoinsLiveDesignRoomResponse extends BaseResponse {

    public String representativeSessionId;
}
