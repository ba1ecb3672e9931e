/*
 * getTwilioAccessToken request with a public username field that callers may set.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;

public class GetTwilioAccessTokenRequest extends BaseRequest<GetTwilioAccessTokenResponse> {

    public String username;

    public GetTwilioAccessTokenRequest() {
        super("getTwilioAccessToken");
    }
}
