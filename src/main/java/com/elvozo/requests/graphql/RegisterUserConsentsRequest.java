/*
 * Registers the user's consent choices as a JSON array of items.
 */
package com.elvozo.requests.graphql;

import com.elvozo.domain.consents.ConsentRegisterItem;
import com.elvozo.utils.JsonUtils;

import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterUserConsentsRequest extends GraphQLRequest<RegisterUserConsentsResponse> {

    public List<ConsentRegisterItem> consentRegisterItems;

    public RegisterUserConsentsRequest() {
        super("registerConsents");
    }

    @Override
    @SneakyThrows
    public void buildPostJsonParams(JSONObject parent) {
        super.buildPostJsonParams(parent);

        // Each item is converted with JsonUtils.toJsonObject; a null or empty list adds no key, so
        // the body is null.
        if (consentRegisterItems != null && !consentRegisterItems.isEmpty()) {
            JSONArray jsonItems = new JSONArray();
            for (ConsentRegisterItem item : consentRegisterItems) {
                jsonItems.put(JsonUtils.toJsonObject(item));
            }
            parent.put("items", jsonItems);
        }
    }
}
