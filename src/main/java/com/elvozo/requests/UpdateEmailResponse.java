/*
 * Response for updateEmail; it adds no fields to BaseResponse.
 */
package com.elvozo.requests;

public class UpdateEmailResponse extends BaseResponse {
}
