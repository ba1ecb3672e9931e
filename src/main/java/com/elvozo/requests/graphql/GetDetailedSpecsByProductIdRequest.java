/*
 * Requests the detailed spec groups of one product.
 */
package com.elvozo.requests.graphql;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class GetDetailedSpecsByProductIdRequest extends GraphQLRequest<GetDetailedSpecsByProductIdResponse> {

    public String productId;

    public GetDetailedSpecsByProductIdRequest(String productId) {
        super("getDetailedSpecsByProductId");
        this.productId = productId;
    }

    @Override
    @SneakyThrows
    public void buildPostJsonParams(JSONObject parent) {
        super.buildPostJsonParams(parent);
        // A null productId adds no key, leaving the body null.
        if (productId != null) {
            parent.put("productId", productId);
        }
    }
}
