/*
 * Holds the outcome of creating a user: a created flag, user name, auth tokens, a token refresh
 * timestamp and a verification URL.
 */
package com.elvozo.requests;

public class CreateUserResponse extends BaseResponse {
	public boolean UserCreated;
	public String Username;
	public String AuthToken;
	public String SSLAuthToken;
	public String TokenRefreshTs;
	public String VerificationUrl;
}
