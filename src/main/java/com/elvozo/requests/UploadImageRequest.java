/*
 * Multipart POST for uploadImage that sends a file part plus sourceType, a thumbnail size id and
 * spaceId as form values.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;

import okhttp3.MultipartBody;

public class UploadImageRequest extends BaseRequest<UploadImageResponse> {

	public UploadImageRequest() {
		super("uploadImage");
	}

	@Override
	public void writeMultipart(MultipartBody.Builder builder) {
		super.writeMultipart(builder);
		writeFile("file", file, builder);
		writeParam("sourceType", sourceType, builder);
		// thumbSize1 has no default here, unlike WelcomeToElvozoRequest, so it must be set before
		// sending.
		writeParam("thumbSize1", thumbSize1.getId(), builder);
		writeParam("spaceId", spaceId, builder);
	}

	@Override
	public boolean doMultipart() {
		return true;
	}

	@Override
	public boolean doPost() {
		return true;
	}

	/**
	 * These four fields are read only in writeMultipart, so none of them reach the URL.
	 */
	public String file;
	public String sourceType;
	public ThumbSize thumbSize1;
	public String spaceId;

}
