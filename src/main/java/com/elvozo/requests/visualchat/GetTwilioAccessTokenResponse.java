/*
 * Carries the access token string from the Twilio token call.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseResponse;

public class GetTwilioAccessTokenResponse extends BaseResponse {

    public String AccessToken;
}
