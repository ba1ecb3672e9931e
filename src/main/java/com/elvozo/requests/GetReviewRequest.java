/*
 * Builds the "getReview" query for one professional, named by proUserName.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetReviewRequest extends BaseRequest<GetReviewResponse> {

	public String proUserName;

	public GetReviewRequest() {
		super("getReview");
	}

	@Override
	public String buildUrlString() {
		// reviewThumbSize1 is always the literal 9 and no field controls it.
		return super.buildUrlString() + "&" +

		UrlUtils.buildQuery("proUserName", proUserName,

		"reviewThumbSize1", 9

		);
	}

}
