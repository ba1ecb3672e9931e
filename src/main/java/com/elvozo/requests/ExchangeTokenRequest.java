/*
 * Builds an exchangeToken call that is sent as a POST over SSL, passing a Facebook or Google token
 * plus optional profile details in the URL query. extApp names which provider the token belongs
 * to.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class ExchangeTokenRequest extends BaseRequest<ExchangeTokenResponse> {

    public static final String AUTH_TYPE_FACEBOOK = "fb";
    public static final String AUTH_TYPE_GOOGLE = "google";

    public String extApp; // AUTH_TYPE_*
    public String fbAccessToken;
    public String googleAccessToken;
    public String googleIdToken;
    public String email;

    public String firstName;

    public String lastName;

    public String profilePicUrl;

    public Boolean verify;

    public ExchangeTokenRequest() {
        super("exchangeToken");
    }

    @Override
    public String buildUrlString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.buildUrlString());
        builder.append("&");
        // googleAccessToken is sent under the name serverAccessToken; verify becomes 1 only when
        // it is Boolean.TRUE, and both false and null give null.
        builder.append(UrlUtils.buildQuery("extApp", extApp, "googleIdToken", googleIdToken, "fbAccessToken", fbAccessToken,
                "serverAccessToken", googleAccessToken, "verify", Boolean.TRUE.equals(verify) ? 1 : null, "email", email, "firstName", firstName,
                "lastName", lastName, "profilePicUrl", profilePicUrl));
        return builder.toString();
    }

    @Override
    public boolean useSSL() {
        return true;
    }

    @Override
    public boolean doPost() {
        return true;
    }
}
