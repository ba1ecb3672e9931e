/*
 * Builds a getActiveMobileTests call with an optional dump flag and an optional JSON string of
 * forced test variants. overrideTestVariants sets that string from a map, and buildUrlString then
 * adds both values to the parent's URL.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetActiveMobileTestsRequest extends BaseRequest<GetActiveMobileTestsResponse> {

	public Boolean dump;
	public String overrides;

	public GetActiveMobileTestsRequest() {
		super("getActiveMobileTests");
	}
	
	@Override
	public String buildUrlString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.buildUrlString());
		builder.append("&");
        builder.append(UrlUtils.buildQuery("dump", dump == null ? null : dump, "overrides", overrides != null ? overrides : null));
		return builder.toString();
	}

	/**
	 * A map such as testA to variantB becomes the JSON text {"testA":"variantB"}; a null or empty
	 * map clears overrides so none are sent.
	 */
	public void overrideTestVariants(HashMap<String, String> override) {
		if (override != null && !override.isEmpty()) {
			JSONObject json = new JSONObject(override);
			overrides = json.toString();
		} else {
			overrides = null;
		}
	}
}
