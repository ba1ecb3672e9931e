/*
 * Carries the nonce string returned by getNonce.
 */
package com.elvozo.requests;

public class GetNonceResponse extends BaseResponse {

    public String Nonce;
}
