/*
 * Submits a lead-generation form without POST, placing the phone, email, first and last names, pro
 * id, URL descriptor token and submission type in the query string after the base parameters.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class LeadGenFormSubmissionRequest extends BaseRequest<LeadGenFormSubmissionResponse> {

    public String urlDescriptorToken;
    public String proId;
    public String firstName;
    public String lastName;
    public String email;
    public String phone;
    public String submissionType;
    public String formType;

    public LeadGenFormSubmissionRequest() {
        super("leadGenFormSubmission");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("phone", phone, "email", email, "firstName", firstName, "lastName", lastName, "proId", proId,
                "urlDescriptorToken", urlDescriptorToken, "submissionType", submissionType);
    }
}
