/*
 * Returns a constant mock-server list address as its whole URL, so none of the base request's URL
 * building is used.
 */
package com.elvozo.requests;

public class GetMocksRequest extends BaseRequest<GetMocksResponse> {

    private static final String GET_ALL_MOCKS_URL = "https://mock-server.example/list";

    @Override
    public String buildUrlString() {
        return GET_ALL_MOCKS_URL;
    }

}
