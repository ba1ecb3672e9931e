/*
 * Builds an addSpaceToGallery call sent as a multipart POST with gallery id, comments, a privacy
 * flag and an uploaded file.
 */
package com.elvozo.requests;

import okhttp3.MultipartBody;

public class AddSpaceToGalleryRequest extends BaseRequest<AddSpaceToGalleryResponse> {

	public boolean privacy;
	public String gid;
	public String comments;
	public String file;
	

	public AddSpaceToGalleryRequest() {
		super("addSpaceToGallery");
	}


	@Override
	public void writeMultipart(MultipartBody.Builder multipart) {
		super.writeMultipart(multipart);
		writeParam("gid",gid,multipart);
		writeParam("comments",comments,multipart);
		// The boolean privacy field goes out under the part name "private", not "privacy".
		writeParam("private",privacy,multipart);
		writeFile("file",file,multipart);
		
		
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
