/*
 * Holds the result of a token exchange: email, user-created flag, user name, a Google access token
 * and the auth tokens with their refresh timestamp.
 */
package com.elvozo.requests;

public class ExchangeTokenResponse extends BaseResponse {

	public String Email;
	public Boolean UserCreated;
	public String Username;
	public String GoogleAccessToken;

	public String AuthToken;
	public String SSLAuthToken;
	public String TokenRefreshTs;
	public String VerificationUrl;

}
