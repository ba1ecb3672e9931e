/*
 * Builds the updateUserResidenceInfo request, whose JSON body adds an optional info object after
 * whatever the parent class writes.
 */
package com.elvozo.requests.graphql;

import com.elvozo.domain.consents.UserResidenceInfo;
import com.elvozo.utils.JsonUtils;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class UpdateUserResidenceInfoRequest extends GraphQLRequest<UpdateUserResidenceInfoResponse> {

    public UserResidenceInfo info;

    public UpdateUserResidenceInfoRequest() {
        super("updateUserResidenceInfo");
    }

    /**
     * Lombok's SneakyThrows lets a checked exception from the JSON conversion escape without a
     * throws clause.
     */
    @SneakyThrows
    @Override
    public void buildPostJsonParams(JSONObject result) {
        super.buildPostJsonParams(result);

        // When info is null the key is left out entirely, not written as a JSON null.
        if (info != null) {
            result.put("info", JsonUtils.toJsonObject(info));
        }
    }
}
