/*
 * Carries the payment token string returned by getPaymentToken.
 */
package com.elvozo.requests;

public class GetPaymentTokenResponse extends BaseResponse {

    public String Token;
}
