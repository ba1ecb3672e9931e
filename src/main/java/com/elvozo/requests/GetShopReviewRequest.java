/*
 * Builds the "getShopReview" query from an order id, a space id and two thumbnail size ids.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetShopReviewRequest extends BaseRequest<GetShopReviewResponse> {

	public String orderId;

	public String spaceId;

	/**
	 * Both sizes are stored as raw int ids, so they are never null and are always sent.
	 */
	public int thumbSize1;

	public int vendorThumbSize1;

	public GetShopReviewRequest() {
		super("getShopReview");
		// The chained assignment gives both fields the ThumbSize3_320 id.
		vendorThumbSize1 = thumbSize1 = ThumbSize.ThumbSize3_320.getId();
	}

	@Override
	public String buildUrlString() {
		return super.buildUrlString() + "&" +

		UrlUtils.buildQuery("thumbSize1", thumbSize1,

		"vendorThumbSize1", vendorThumbSize1,

		"orderId", orderId,

		"spaceId", spaceId

		);
	}

}
