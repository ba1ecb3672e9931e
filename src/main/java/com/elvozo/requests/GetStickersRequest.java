/*
 * Paginated "getStickers" request that adds no parameters of its own to the base URL and forces
 * SSL by having useSSL return true.
 */
package com.elvozo.requests;

public class GetStickersRequest extends SizeBasedPaginatedElvozoRequest<GetStickersResponse> {

    public GetStickersRequest() {
        super("getStickers");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString();
    }

    @Override
    public boolean useSSL() {
        return true;
    }
}
