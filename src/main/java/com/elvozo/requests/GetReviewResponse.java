package com.elvozo.requests;

import com.elvozo.domain.Review;

public class GetReviewResponse extends ElvozoResponse {

	/**
	 * The review returned by getReview; null until filled.
	 */
	public Review Review;

}
