/*
 * Fetches the consents the user has not yet given, optionally for given locales.
 */
package com.elvozo.requests.graphql;

import com.elvozo.domain.consents.ConsentLocalesInput;
import com.elvozo.utils.JsonUtils;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class GetMissingConsentsRequest extends GraphQLRequest<GetConsentsWithLocaleResponse> {
    public ConsentLocalesInput locales;

    public GetMissingConsentsRequest() {
        super("getMissingConsents");
    }

    @Override
    @SneakyThrows
    public void buildPostJsonParams(JSONObject parent) {
        super.buildPostJsonParams(parent);

        // Without locales no key is added and the body is null.
        if (locales != null) {
            parent.put("locales", JsonUtils.toJsonObject(locales));
        }
    }
}
