/*
 * Carries the liveDesignSessionId returned when a customer joins the queue.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseResponse;

public class CustomerJoinsLiveDesignQueueResponse extends BaseResponse {

    public String liveDesignSessionId;
}
