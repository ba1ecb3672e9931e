/*
 * Response type for addLike; it adds no fields to the base response.
 */
package com.elvozo.requests;

public class AddLikeResponse extends BaseResponse {

}
