/*
 * Builds an addComment call sent as a multipart POST carrying gid, body, spaceIds and privacy
 * after the parent's parts.
 */
package com.elvozo.requests;

import com.elvozo.domain.Privacy;

import okhttp3.MultipartBody;

public class AddCommentRequest extends BaseRequest<AddCommentResponse> {


	public String gid; 
	public String body;
	public Privacy privacy;
	public String spaceIds;
	public AddCommentRequest() {
		super("addComment");
	}


    @Override
    public void writeMultipart(MultipartBody.Builder multipart) {
	   super.writeMultipart(multipart);
	   writeParam("gid",gid,multipart);
       writeParam("body", body, multipart);
        writeParam("spaceIds", spaceIds, multipart);
        // Privacy goes out as its getId value; a null privacy is passed to writeParam as null
        // rather than dereferenced.
        writeParam("privacy",privacy==null ? null : privacy.getId(),multipart);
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
