/*
 * Sends the pro wizard form as a POST. The thumbnail sizes, flow id and originating event go into
 * the URL. The contact details, description, service, answers, pro count and timezone go into the
 * body.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetProWizardProfessionalsRequest extends BaseRequest<GetProWizardProfessionalsResponse> {
    public GetProWizardProfessionalsRequest() {
        super("getProWizardProfessionals");
    }

    /**
     * Both thumb sizes start as null. A null value is passed to buildQuery as a null id instead of
     * calling getId.
     */
    public ThumbSize thumbSize;
    public ThumbSize profileImageThumbSize;
    public String flowId;
    public String originatedEvent;
    public String name;
    public String phone;
    public String email;
    public String zipCode;
    public String desc;
    public String serviceName;
    public String questionAnswers;
    public String nPros;
    public String timezone;

    @Override
    public boolean doPost() {
        return true;
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + UrlUtils.buildQuery(
                "thumbSize", thumbSize == null ? null : thumbSize.getId(),
                "profileImageThumbSize", profileImageThumbSize != null ? profileImageThumbSize.getId() : null,
                "flowId", flowId,
                "originatedEvent", originatedEvent
        );
    }

    @Override
    public String buildPostString() {
        // The body reuses UrlUtils.buildQuery, so it has the same key and value format as the URL
        // query. nPros is held as a String, not a number.
        return UrlUtils.buildQuery(
                "name", name,
                "phone", phone,
                "email", email,
                "zipCode", zipCode,
                "desc", desc,
                "serviceName", serviceName,
                "questionAnswers", questionAnswers,
                "nPros", nPros,
                "timezone", timezone
        );
    }
}
