/*
 * Builds an addSpace call sent as a multipart POST with type, title and source after the parent's
 * parts.
 */
package com.elvozo.requests;

import okhttp3.MultipartBody;

public class AddSpaceRequest extends BaseRequest<AddSpaceResponse> {


	public static final String IDEABOOK = "ideabook";
	public static final String DISCUSSION = "discussion";
	public String type;
	public String title;
	public String source;
	
	public AddSpaceRequest() {
		super("addSpace");
		// Source starts as IDEABOOK; callers can set DISCUSSION or another value before the
		// request is written.
		source = IDEABOOK;
	}


	@Override
	public void writeMultipart(MultipartBody.Builder multipart) {
		super.writeMultipart(multipart);
		writeParam("type",type,multipart);
		writeParam("title",title,multipart);
		writeParam("source",source,multipart);
		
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
