/*
 * Carries the single ChatMessage returned by the fetch-message call.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseResponse;

public class GetLiveDesignChatMessageResponse extends BaseResponse {

    public ChatMessage ChatMessage;
}
