/*
 * Asks for the active mobile A/B tests, optionally sending variant overrides.
 */
package com.elvozo.requests.graphql;

import java.util.HashMap;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class GetActiveMobileTestsGraphRequest extends GraphQLRequest<GetActiveMobileTestsGraphResponse> {

    /**
     * A/B test variant overrides; values are strings.
     */
    public HashMap<String, String> testVariantMap;

    public boolean dump;

    public GetActiveMobileTestsGraphRequest() {
        super("getActiveMobileTests");
    }

    @Override
    @SneakyThrows
    public void buildPostJsonParams(JSONObject parent) {
        super.buildPostJsonParams(parent);
        // With no overrides, neither dump nor overrides is sent, so the body is null.
        if(testVariantMap==null || testVariantMap.isEmpty()) {
            return;
        }
        parent.put("dump", dump);
        parent.put("overrides", new JSONObject(testVariantMap));
    }
}
