/*
 * Catalogue of known error codes. Each constant pairs a code string such as "API.3" with a
 * description. The static block uses reflection to put every public ErrorCode field into
 * errorCodes, keyed by its code, so an incoming code string can be mapped back to its constant.
 * Lookups are exact and case sensitive. Constants compare by reference, since equals is not
 * overridden.
 */
package com.elvozo.domain;

import com.elvozo.utils.AppLog;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ErrorCode {
	/**
	 * Registered under the null key, which HashMap allows, so errorCodes.get(null) returns this
	 * constant; a code missing from the map gets null, not this constant.
	 */
	public final static ErrorCode UnMappedError_1 = new ErrorCode(null, "Error code returned from server is not known");

	/**
	 * Requested API Method does not exist
	 */
	public final static ErrorCode API_1 = new ErrorCode("API.1", "Requested API Method does not exist");

	/**
	 * Codes follow the pattern method name, dot, number, and numbers without a constant, such as
	 * API.4, are absent from the map.
	 */
	public final static ErrorCode API_2 = new ErrorCode("API.2", "Unknown Error");
	public final static ErrorCode API_3 = new ErrorCode("API.3", "Authentication is required");
	public final static ErrorCode API_12 = new ErrorCode("API.12", "Missing Consents Error");
	public final static ErrorCode API_5 = new ErrorCode("API.5", "further verification required");

	public final static ErrorCode API_8 = new ErrorCode("API.8", "Exceed Rate Limit");

	/**
	 * Gallery Not Found
	 */
	public final static ErrorCode GetSpaces_1 = new ErrorCode("GetSpaces.1", "Gallery Not Found");
	public final static ErrorCode AddToGallery_1 = new ErrorCode("AddToGallery.1", "The gallery title is not valid");
	public final static ErrorCode AddToGallery_2 = new ErrorCode("AddToGallery.2", "A space with the provided ID does not exist");
	public final static ErrorCode AddToGallery_3 = new ErrorCode("AddToGallery.3", "This space is already in this gallery");
	/**
	 * Invalid password
	 */
	public final static ErrorCode CreateUser_2 = new ErrorCode("CreateUser.2", "Invalid password");
	public final static ErrorCode CreateUser_3 = new ErrorCode("CreateUser.3", "Username exists");
	public final static ErrorCode CreateUser_4 = new ErrorCode("CreateUser.4", "Invalid email");
	public final static ErrorCode CreateUser_5 = new ErrorCode("CreateUser.5", "Invalid username");
	public final static ErrorCode CreateUser_6 = new ErrorCode("CreateUser.6", "Invalid Hashcode");
	public final static ErrorCode CreateUser_8 = new ErrorCode("CreateUser.8", "Email is already associated with an account");
	public final static ErrorCode CreateUser_9 = new ErrorCode("CreateUser.9", "An account cannot be created with the specified email; contact support");
	public final static ErrorCode UpdateGallery_1 = new ErrorCode("UpdateGallery.1", "Invalid Gallery");
	public final static ErrorCode UpdateGallery_2 = new ErrorCode("UpdateGallery.2", "Missing Gallery ID tag in input");
	public final static ErrorCode UpdateGallery_3 = new ErrorCode("UpdateGallery.3", "Invalid Space");
	public final static ErrorCode UpdateGallery_4 = new ErrorCode("UpdateGallery.4", "Missing Space ID tag in input");
	public final static ErrorCode UpdateGallery_5 = new ErrorCode("UpdateGallery.5", "Caller is not the gallery owner. Cannot update gallery");
	public final static ErrorCode UpdateGallery_6 = new ErrorCode("UpdateGallery.6", "Missing gallery order string tag in input");
	public final static ErrorCode UpdateGallery_7 = new ErrorCode("UpdateGallery.7", "Empty gallery title not allowed");
	public final static ErrorCode ExchangeFbToken_1 = new ErrorCode("ExchangeFbToken.1", "unspecified internal error");
	public final static ErrorCode ExchangeFbToken_2 = new ErrorCode("ExchangeFbToken.2", "FB authentication error");
	public final static ErrorCode ExchangeFbToken_3 = new ErrorCode("ExchangeFbToken.3", "non-SSL connection used");
	public final static ErrorCode ExchangeFbToken_4 = new ErrorCode("ExchangeFbToken.4", "FB account is associated with an existing Contoso account");
	public final static ErrorCode ExchangeFbToken_5 = new ErrorCode("ExchangeFbToken.5",
			"An account cannot be created with the email associated with the FB account. Contact support for assistance.");
	public final static ErrorCode ExchangeFbToken_6 = new ErrorCode("ExchangeFbToken.6", "A valid email address is required to complete your sign up.");
	public final static ErrorCode ExchangeFbToken_7 = new ErrorCode("ExchangeFbToken.7",
			"FB account is associated with an email address which has been used to signup for a Contoso account using Google Sign in");
	public final static ErrorCode ExchangeToken_4 = new ErrorCode("ExchangeToken.4", "The account is associated with an existing Contoso account");
	public final static ErrorCode ExchangeToken_5 = new ErrorCode("ExchangeToken.5",
			"An account cannot be created with the email associated with the Google Plus account. Contact support for assistance.");
	public final static ErrorCode ExchangeToken_6 = new ErrorCode("ExchangeToken.6", "A valid email address is required to complete your sign up.");

	public final static ErrorCode AddQuestion_6 = new ErrorCode("AddQuestion.6", "Need to provide more than one choice to the poll.");

	public final static ErrorCode GetWebUrl_3 = new ErrorCode("GetWebUrl.3", "Reauthentication required");

	public final static ErrorCode UpdateMessage_1 = new ErrorCode("UpdateMessage.1", "Missing or invalid message id");
	public final static ErrorCode UpdateMessage_2 = new ErrorCode("UpdateMessage.2", "Missing or invalid action");
	public final static ErrorCode WelcomeToElvozo_6 = new ErrorCode("WelcomeToElvozo.6", "");

	public final static ErrorCode UpdatePassword_1 = new ErrorCode("UpdatePassword.1", "Unknown Error");
	public final static ErrorCode UpdatePassword_2 = new ErrorCode("UpdatePassword.2", "Null Password Parameter");
	public final static ErrorCode UpdatePassword_3 = new ErrorCode("UpdatePassword.3", "Existing Password Enter");
	public final static ErrorCode UpdatePassword_4 = new ErrorCode("UpdatePassword.4", "Password Requirements Not Met");
	public final static ErrorCode UpdatePassword_5 = new ErrorCode("UpdatePassword.5", "Strong Password Requirements Not Met (for employees)");
	public final static ErrorCode UpdatePassword_6 = new ErrorCode("UpdatePassword.6", "Reauthentication required for expired session");

	/**
	 * These code strings start lowercase although the field names do not, so "personalDetails.1"
	 * is found and "PersonalDetails.1" is not.
	 */
	public final static ErrorCode PersonalDetails_1 = new ErrorCode("personalDetails.1", "Unknown Error");
	public final static ErrorCode PersonalDetails_2 = new ErrorCode("personalDetails.2", "Invalid first name");
	public final static ErrorCode PersonalDetails_3 = new ErrorCode("personalDetails.3", "Invalid last name");
	public final static ErrorCode PersonalDetails_4 = new ErrorCode("personalDetails.4", "Invalid zip code");
	public final static ErrorCode PersonalDetails_5 = new ErrorCode("personalDetails.5", "Onboarding flow not supported for country.");
	public final static ErrorCode PersonalDetails_6 = new ErrorCode("personalDetails.6", "User Image upload error.");
	public final static ErrorCode UpdateEmail_1 = new ErrorCode("UpdateEmail.1", "Unknown Error");
	public final static ErrorCode UpdateEmail_2 = new ErrorCode("UpdateEmail.2", "Invalid email");
	public final static ErrorCode UpdateEmail_3 = new ErrorCode("UpdateEmail.3", "Email exists");
	public final static ErrorCode UpdateEmail_4 = new ErrorCode("UpdateEmail.4", "Reauth required");
	public final static ErrorCode UpdateEmail_5 = new ErrorCode("UpdateEmail.5", "Invalid permissions");
	public final static ErrorCode GetUrlDescriptor_7 = new ErrorCode("GetUrlDescriptor.7", "Expired Email Signin Link");

	/**
	 * May be null, as for UnMappedError_1.
	 */
	private final String code;
	private final String description;

	/**
	 * Filled once during class initialization. It must be declared before the static block,
	 * because Java runs static initializers in textual order and register would otherwise see a
	 * null map.
	 */
	public static final HashMap<String, ErrorCode> errorCodes = new HashMap<String, ErrorCode>();

	// registers every public ErrorCode constant by its code
	static {
		// getFields returns only public fields, so the private code and description fields are
		// never seen; errorCodes is skipped by the type check below.
		Field[] fields = ErrorCode.class.getFields();
		for (Field f : fields) {
			// Exact type match: only fields declared as ErrorCode are read. Every constant must be
			// declared above this block, because a field initialized later would still be null
			// here and register would fail on it.
			if (f.getType().equals(ErrorCode.class)) {
				try {
					// A static field is read with a null target. Reflection failures are logged
					// and that field is left out of the map, while the loop goes on with the rest.
					register((ErrorCode) f.get(null));
				} catch (IllegalArgumentException e) {
					AppLog.getLogger().logError(e);
				} catch (IllegalAccessException e) {
					AppLog.getLogger().logError(e);
				}
			}
		}

	}

	/**
	 * A duplicate code replaces the earlier entry, and put returns the replaced constant, which
	 * the block ignores. Because getFields order is not guaranteed, which duplicate wins is not
	 * fixed.
	 */
	private static ErrorCode register(ErrorCode e) {
		return errorCodes.put(e.code, e);
	}

	/**
	 * Public, but an instance created here is not added to errorCodes; only the public static
	 * constants present at class initialization are registered.
	 */
	public ErrorCode(String code, String description) {
		this.code = code;
		this.description = description;
	}

	/**
	 * Returns null for UnMappedError_1.
	 */
	public String getCode() {
		return code;
	}
}
