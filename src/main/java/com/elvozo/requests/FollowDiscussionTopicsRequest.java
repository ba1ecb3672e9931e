/*
 * Builds a questionTagsManager call sent as a multipart POST: the op value rides in the URL while
 * tagIds goes in the body. Nothing goes through unless doPost and doMultipart both return true,
 * which they do here.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

import okhttp3.MultipartBody;

public class FollowDiscussionTopicsRequest extends BaseRequest<BaseResponse> {

	public String type;

	/**
	 * A single pre-joined string of tag ids, written as one form part.
	 */
	public String tagIds;

	public FollowDiscussionTopicsRequest() {
		super("questionTagsManager");
	}

	@Override
	public void writeMultipart(MultipartBody.Builder multipart) {
		super.writeMultipart(multipart);
		writeParam("tagIds", tagIds, multipart);
	}

	@Override
	public String buildUrlString() {
		return super.buildUrlString() + "&" + UrlUtils.buildQuery("op", type);
	}

	@Override
	public boolean doPost() {
		return true;
	}

	@Override
	public boolean doMultipart() {
		return true;
	}
}
