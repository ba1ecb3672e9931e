/*
 * Result of validateForm, with one string for each of email, phone, zip, first name and last name.
 */
package com.elvozo.requests;

public class ValidateFormResponse extends BaseResponse {

	public String validEmail;
	public String validPhone;
	public String validZip;
	public String validFirstName;
	public String validLastName;

}
