/*
 * Request for the trackAds action, always sent as a multipart POST whose form parts carry
 * trackingParams and sessions after the base parts.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

import okhttp3.MultipartBody;

public class TrackAdsRequest extends BaseRequest<TrackAdsResponse> {

	public TrackAdsRequest() {
		super("trackAds");
	}

	@Override
	public String buildUrlString() {
		// buildQuery gets no pairs here, so nothing from this class's fields goes into the URL;
		// both fields travel only in the body.
		return super.buildUrlString() + "&" + UrlUtils.buildQuery();
	}

	public String trackingParams;
	public String sessions;

	@Override
	public void writeMultipart(MultipartBody.Builder builder) {
		super.writeMultipart(builder);
		writeParam("trackingParams", trackingParams, builder);
		writeParam("sessions", sessions, builder);
	}

	@Override
	public boolean doMultipart() {
		return true;
	}

	@Override
	public boolean doPost() {
		return true;
	}

}
