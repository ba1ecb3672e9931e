/*
 * Request for updatePassword, sent as a POST over SSL with the password only in the body, so it
 * stays out of the URL.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class UpdatePasswordRequest extends BaseRequest<UpdatePasswordResponse> {

    public String password;

    public UpdatePasswordRequest() {
        super("updatePassword");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery();
    }

    @Override
    public String buildPostString() {
        return UrlUtils.buildQuery("password", password);
    }

    @Override
    public boolean doPost() {
        return true;
    }

    @Override
    public boolean useSSL() {
        return true;
    }
}
