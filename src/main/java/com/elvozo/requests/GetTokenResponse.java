/*
 * Response model for the token call: auth tokens, refresh timestamp, username and verification
 * URL.
 */
package com.elvozo.requests;

public class GetTokenResponse extends BaseResponse {
	public String AuthToken;
	public String SSLAuthToken;
	public String TokenRefreshTs;
	public String Username;
	public String VerificationUrl;
}
