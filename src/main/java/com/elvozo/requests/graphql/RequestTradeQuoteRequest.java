/*
 * Sends a trade quote request for a product with a message.
 */
package com.elvozo.requests.graphql;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class RequestTradeQuoteRequest extends GraphQLRequest<GraphQLResponse> {
    public int productId;
    public String message;

    public RequestTradeQuoteRequest() {
        super("requestTradeQuote");
    }

    @Override
    @SneakyThrows
    public void buildPostJsonParams(JSONObject parent) {
        super.buildPostJsonParams(parent);
        // productId is an int and so is always sent, 0 when unset; org.json drops the message key
        // when message is null.
        parent.put("productId", productId);
        parent.put("message", message);
    }
}
