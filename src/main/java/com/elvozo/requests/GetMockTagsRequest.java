/*
 * Returns a fixed mock-server tags address as its whole URL, without calling the base URL builder.
 */
package com.elvozo.requests;

public class GetMockTagsRequest extends BaseRequest<GetMockTagsResponse> {
    @Override
    public String buildUrlString() {
        return "https://mock-server.example/tags";
    }

}
