/*
 * Response model holding a web URL and a guest checkout URL.
 */
package com.elvozo.requests;

public class GetWebUrlResponse extends BaseResponse {
	public String WebUrl;
	public String GuestCheckoutUrl;
}
