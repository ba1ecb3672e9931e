/*
 * Request for validateForm that sends contact fields and a formType in the URL query.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class ValidateFormRequest extends BaseRequest<ValidateFormResponse> {

	public ValidateFormRequest() {
		super("validateForm");
	}

	@Override
	public String buildUrlString() {
		// All six fields go into the query on each call, and unset ones are passed to buildQuery
		// as null.
		return super.buildUrlString() + "&" + UrlUtils.buildQuery("phone", phone, "email", email, "zipCode", zipCode, "firstName", firstName, "lastName", lastName, "formType",
				formType);
	}

	public String phone;
	public String email;
	public String zipCode;
	public String firstName;
	public String lastName;
	public String formType;

}
