/*
 * Builds a createAppointments call by appending timeZone, inquiryExternalId and slotsAnswers to
 * the parent's URL.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class CreateAppointmentsRequest extends BaseRequest<CreateAppointmentsResponse> {

    public String slotsAnswers;
    public String timeZone;
    public String inquiryExternalId;

    public CreateAppointmentsRequest() {
        super("createAppointments");
    }

    @Override
    public String buildUrlString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.buildUrlString());
        builder.append("&");
        // slotsAnswers is a single pre-formatted string; this class sends it as given and does not
        // build it.
        builder.append(UrlUtils.buildQuery("timeZone", timeZone, "inquiryExternalId", inquiryExternalId, "slotsAnswers", slotsAnswers));
        return builder.toString();
    }
}
