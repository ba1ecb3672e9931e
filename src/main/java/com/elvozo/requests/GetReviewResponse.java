/*
 * Wraps the single Review returned.
 */
package com.elvozo.requests;

import com.elvozo.domain.Review;

public class GetReviewResponse extends BaseResponse {

	public Review Review;

}
