/*
 * Fields returned by updatePassword, including two token strings, a refresh timestamp string and a
 * UserCreated flag.
 */
package com.elvozo.requests;

public class UpdatePasswordResponse extends BaseResponse {
    public String Username;
	public String AuthToken;
	public String TokenRefreshTs;
    public String SSLAuthToken;
    public boolean UserCreated;
    public String VerificationUrl;
}
