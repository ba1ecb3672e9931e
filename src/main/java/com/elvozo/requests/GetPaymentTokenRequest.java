/*
 * Asks getPaymentToken for a token and adds no parameters beyond the base request.
 */
package com.elvozo.requests;

public class GetPaymentTokenRequest extends BaseRequest<GetPaymentTokenResponse> {

    public GetPaymentTokenRequest() {
        super("getPaymentToken");
    }
}
