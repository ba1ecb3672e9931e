/*
 * Builds the "getSaleLandingPageData" query from a sale id and three thumbnail sizes for products,
 * hero image and gallery.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetSaleLandingPageDataRequest extends BaseRequest<GetSaleLandingPageDataResponse> {

	/**
	 * The sale id is private and can only be set through setSaleId. It stays null until that call.
	 */
	private String saleId;

	public ThumbSize productThumbSize1;
	public ThumbSize heroImageThumbSize1;
	public ThumbSize galleryThumbSize1;

	/**
	 * All three sizes default to ThumbSize9_990. Callers may overwrite them or set them to null.
	 */
	public GetSaleLandingPageDataRequest() {
		super("getSaleLandingPageData");
		productThumbSize1 = ThumbSize.ThumbSize9_990;
		heroImageThumbSize1 = ThumbSize.ThumbSize9_990;
		galleryThumbSize1 = ThumbSize.ThumbSize9_990;
	}

	public void setSaleId(String saleId) {
		this.saleId = saleId;
	}

	@Override
	public String buildUrlString() {
		StringBuilder sb = new StringBuilder().append(super.buildUrlString());
		sb.append("&");
		// A null size is passed on as null instead of calling getId().
		sb.append(UrlUtils.buildQuery("saleId", saleId, "productThumbSize1", productThumbSize1 == null ? null : productThumbSize1.getId(), "heroImageThumbSize1",
				heroImageThumbSize1 == null ? null : heroImageThumbSize1.getId(), "galleryThumbSize1", galleryThumbSize1 == null ? null : galleryThumbSize1.getId()));
		return sb.toString();
	}
}
