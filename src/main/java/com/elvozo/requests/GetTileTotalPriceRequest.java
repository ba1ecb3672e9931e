/*
 * Builds the URL from a quantity and a listing id, with the listing id sent under the query name
 * vid.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetTileTotalPriceRequest extends BaseRequest<GetTileTotalPriceResponse> {
	public int quantity;
	public String listingId;

	public GetTileTotalPriceRequest() {
		super("getTileTotalPrice");
	}

	@Override
	public String buildUrlString() {
		return super.buildUrlString() + "&" + UrlUtils.buildQuery("quantity", quantity, "vid", listingId);
	}
}
