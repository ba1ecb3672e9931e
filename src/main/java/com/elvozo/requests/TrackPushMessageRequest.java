/*
 * Request for the trackPushMessage action whose fields are written as form parts by
 * writeMultipart. It does not override doMultipart or doPost, so the inherited settings decide the
 * transport.
 */
package com.elvozo.requests;

import com.elvozo.domain.TrackAction;

import okhttp3.MultipartBody;

public class TrackPushMessageRequest extends BaseRequest<BaseResponse> {

	public TrackPushMessageRequest() {
		super("trackPushMessage");
	}

	public String messageId;
	public long elapsedTime;
	public String source;
	public TrackAction action;

	@Override
	public void writeMultipart(MultipartBody.Builder builder) {
		super.writeMultipart(builder);
		writeParam("messageId", messageId, builder);
		writeParam("source", source, builder);
		writeParam("elapsedTime", elapsedTime, builder);
		// getId() is called directly on action, so action must be set before the body is written
		// or a NullPointerException follows.
		writeParam("action", action.getId(), builder);
	}

}
