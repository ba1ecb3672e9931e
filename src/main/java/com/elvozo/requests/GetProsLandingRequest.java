/*
 * Builds the query for the "getProsLanding" call from a thumbnail size and an optional layout
 * string.
 */
package com.elvozo.requests;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetProsLandingRequest extends BaseRequest<GetProsLandingResponse> {

	public ThumbSize thumbSize1;

	public String layout;

	public GetProsLandingRequest() {
		super("getProsLanding");
		// The application-wide grid thumb size is copied when the request is built. Later changes
		// to BaseElvozoApplication.gridThumbSize do not reach an instance that already exists.
		thumbSize1 = BaseElvozoApplication.gridThumbSize;
	}

	@Override
	public String buildUrlString() {
		StringBuilder sb = new StringBuilder().append(super.buildUrlString());
		sb.append("&");
		sb.append(UrlUtils.buildQuery("thumbSize1", thumbSize1 == null ? null : thumbSize1.getId(), "layout", layout));
		return sb.toString();
	}
}
