/*
 * Response for updateUserProfile; it adds no fields to BaseResponse.
 */
package com.elvozo.requests;

public class UpdateUserProfileResponse extends BaseResponse {

}
