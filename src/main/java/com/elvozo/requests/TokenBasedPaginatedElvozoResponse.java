/*
 * Response base for token-paged calls; it adds only the NextToken string.
 */
package com.elvozo.requests;

public class TokenBasedPaginatedElvozoResponse extends BaseResponse {

	public String NextToken;

}
