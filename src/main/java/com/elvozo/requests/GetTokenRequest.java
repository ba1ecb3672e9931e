/*
 * Requests an auth token over SSL by POST; the URL carries only the base query plus a buildQuery
 * call with no arguments, while the username, password, exchange token and social access tokens
 * all travel in the POST body.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetTokenRequest extends BaseRequest<GetTokenResponse> {
    public String username;
    public String pwd;
    public Boolean forceExchange;
    public String v1token;
    public String fbAccessToken;
    public String googleAccessToken;
    public boolean verify;

    public GetTokenRequest() {
        super("getToken");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery();
    }

    @Override
    public boolean useSSL() {
        return true;
    }

    @Override
    public boolean doPost() {
        return true;
    }

    @Override
    public String buildPostString() {
        // verify is sent as 1 when true and as null otherwise, never as 0.
        return UrlUtils.buildQuery("username", username, "pwd", pwd, "forceExchange", forceExchange, "v1token", v1token, "fbAccessToken", fbAccessToken, "googleAccessToken", googleAccessToken, "verify", verify ? 1 : null);
    }
}
