/*
 * Builds an addAnswer call sent as a multipart POST: the parent's parts come first, then type,
 * qid, oid, answerText and spaceIds as named form fields.
 */
package com.elvozo.requests;

import okhttp3.MultipartBody;

public class AddAnswerRequest extends BaseRequest<AddAnswerResponse> {



	public String type;
	public String qid;
	public String oid;
	public String answerText;
	public String spaceIds;

	public AddAnswerRequest() {
		super("addAnswer");
	}


	@Override
	public void writeMultipart(MultipartBody.Builder multipart) {
		// Calling the parent first puts whatever it writes ahead of the answer fields in the body.
		super.writeMultipart(multipart);
		writeParam("type",type,multipart);
		writeParam("qid",qid,multipart);
		writeParam("oid",oid,multipart);
		writeParam("answerText",answerText,multipart);
		writeParam("spaceIds",spaceIds,multipart);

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
