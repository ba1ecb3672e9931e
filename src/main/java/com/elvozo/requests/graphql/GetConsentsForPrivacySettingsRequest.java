/*
 * Fetches consents for the privacy settings screen, optionally for given locales.
 */
package com.elvozo.requests.graphql;

import com.elvozo.domain.consents.ConsentLocalesInput;
import com.elvozo.utils.JsonUtils;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class GetConsentsForPrivacySettingsRequest extends GraphQLRequest<GetConsentsWithLocaleResponse> {
    public ConsentLocalesInput locales;

    public boolean carryApprovedConsents = false;

    public GetConsentsForPrivacySettingsRequest() {
        super("getConsentsForPrivacySettings");
    }

    @Override
    @SneakyThrows
    public void buildPostJsonParams(JSONObject parent) {
        super.buildPostJsonParams(parent);

        // Both keys are sent only when locales is set; otherwise carryApprovedConsents is left out
        // and the body is null.
        if (locales != null) {
            parent.put("carryApprovedConsents", carryApprovedConsents);
            if (locales != null) {
                parent.put("locales", JsonUtils.toJsonObject(locales));
            }
        }
    }
}
