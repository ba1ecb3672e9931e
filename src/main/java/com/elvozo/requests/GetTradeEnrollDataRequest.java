/*
 * Request sent with the base query only, as buildUrlString is not overridden.
 */
package com.elvozo.requests;

public class GetTradeEnrollDataRequest extends BaseRequest<GetTradeEnrollDataResponse> {

    public GetTradeEnrollDataRequest() {
        super("getTradeProgramEnrollData");
    }
}
