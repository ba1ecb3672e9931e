/*
 * Response for updateShopReview, carrying the reviewId string.
 */
package com.elvozo.requests;

public class UpdateShopReviewResponse extends BaseResponse {
	
	public String reviewId;

}
