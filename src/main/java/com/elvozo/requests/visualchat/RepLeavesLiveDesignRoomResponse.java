/*
 * Response for leaving the room, adding nothing to BaseResponse.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseResponse;

public class RepLeavesLiveDesignRoomResponse extends BaseResponse {

}
