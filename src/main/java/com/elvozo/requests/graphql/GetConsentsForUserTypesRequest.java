/*
 * Fetches consents for a list of user types, optionally narrowed to given locales.
 */
package com.elvozo.requests.graphql;

import com.elvozo.app.AppEnums.UserType;
import com.elvozo.domain.consents.ConsentLocalesInput;
import com.elvozo.utils.JsonUtils;

import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetConsentsForUserTypesRequest extends GraphQLRequest<GetConsentsWithLocaleResponse> {

    public List<UserType> userTypes;
    public ConsentLocalesInput locales;

    public GetConsentsForUserTypesRequest() {
        super("getConsentsForUserTypes");
    }

    @Override
    @SneakyThrows
    public void buildPostJsonParams(JSONObject parent) {
        super.buildPostJsonParams(parent);

        // Types are sent by enum name; locales are added only when at least one user type is
        // present, so a null or empty list gives a null body.
        if (userTypes != null && !userTypes.isEmpty()) {
            JSONArray array = new JSONArray();
            for (UserType userType: userTypes) {
                array.put(userType.name());
            }
            parent.put("userTypes", array);
            if (locales != null) {
                parent.put("locales", JsonUtils.toJsonObject(locales));
            }
        }
    }
}
