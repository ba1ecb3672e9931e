/*
 * Builds the "getShopLandingPageData" query from an optional topic id and three thumbnail sizes.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetShopLandingPageDataRequest extends BaseRequest<GetShopLandingPageDataResponse> {

	/**
	 * When topicId is null, its null value is handed to UrlUtils.buildQuery along with the rest.
	 */
	public String topicId;

	public ThumbSize productThumbSize1;
	public ThumbSize topicThumbSize1;
	public ThumbSize galleryThumbSize1;

	public GetShopLandingPageDataRequest() {
		super("getShopLandingPageData");
		// Products, topic and gallery images all default to ThumbSize9_990.
		productThumbSize1 = ThumbSize.ThumbSize9_990;
		topicThumbSize1 = ThumbSize.ThumbSize9_990;
		galleryThumbSize1 = ThumbSize.ThumbSize9_990;
	}

	@Override
	public String buildUrlString() {
		StringBuilder sb = new StringBuilder().append(super.buildUrlString());
		sb.append("&");
		// topicId is placed last. Each size is reduced to getId(), or to null when unset.
		sb.append(UrlUtils.buildQuery("productThumbSize1", productThumbSize1 == null ? null : productThumbSize1.getId(), "topicThumbSize1", topicThumbSize1 == null ? null : topicThumbSize1
				.getId(), "galleryThumbSize1", galleryThumbSize1 == null ? null : galleryThumbSize1.getId(), "topicId", topicId));
		return sb.toString();
	}
}
