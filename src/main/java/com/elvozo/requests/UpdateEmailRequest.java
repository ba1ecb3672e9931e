/*
 * Request for updateEmail, sent as a POST over SSL with the email in the body rather than the URL.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class UpdateEmailRequest extends BaseRequest<UpdateEmailResponse> {

    public String email;

    public UpdateEmailRequest() {
        super("updateEmail");
    }

    @Override
    public String buildUrlString() {
        // buildQuery gets no pairs, so the URL carries nothing from this class's fields.
        return super.buildUrlString() + "&" + UrlUtils.buildQuery();
    }

    @Override
    public String buildPostString() {
        return UrlUtils.buildQuery("email", email);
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
