/*
 * Multipart POST over SSL for updateUserProfile that sends profile data as form parts.
 * writeMultipart writes the base parts first, then op and each profile string, passing every
 * written field whether it is set or not, and ends with image as a file part. The class also
 * defines three string constants: update, createPro and setUserType.
 */
package com.elvozo.requests;

import okhttp3.MultipartBody;

public class UpdateUserProfileRequest extends BaseRequest<UpdateUserProfileResponse> {

	public UpdateUserProfileRequest() {
		super("updateUserProfile");
	}

	@Override
	public void writeMultipart(MultipartBody.Builder builder) {
		// This method calls writeParam for each field regardless of its value, so how null fields
		// are handled is left to writeParam.
		super.writeMultipart(builder);
		writeParam("op", op, builder);
		writeParam("proName", proName, builder);
		writeParam("website", website, builder);
		writeParam("address", address, builder);
		writeParam("address2", address2, builder);
		writeParam("zip", zip, builder);
		writeParam("phone", phone, builder);
		writeParam("country", country, builder);
		writeParam("city", city, builder);
		writeParam("state", state, builder);
		writeParam("proType", proType, builder);
		writeParam("fax", fax, builder);
		writeParam("firstName", firstName, builder);
		writeParam("lastName", lastName, builder);
		writeParam("aboutMe", aboutMe, builder);
		writeParam("style", style, builder);
		writeParam("nextHouseProject", nextHouseProject, builder);
		writeParam("servicesProvided", servicesProvided, builder);
		writeParam("areasServed", areasServed, builder);
		// The cost estimate bounds are strings and are passed as they are, with no numeric check
		// here.
		writeParam("costEstimateFrom", costEstimateFrom, builder);
		writeParam("costEstimateTo", costEstimateTo, builder);
		writeParam("costCurrency", costCurrency, builder);
		writeParam("estimateDetails", estimateDetails, builder);
		writeParam("aboutPro", aboutPro, builder);
		writeParam("awards", awards, builder);
		writeParam("licenseNumber", licenseNumber, builder);
		writeParam("proInfo", proInfo, builder);
		writeParam("phoneticFirstName", phoneticFirstName, builder);
		writeParam("phoneticLastName", phoneticLastName, builder);
		writeParam("phoneticProName", phoneticProName, builder);
		writeParam("metroArea", metroArea, builder);
		writeParam("type", type, builder);
		writeParam("email", email, builder);
		// image goes through writeFile, which makes it a file part rather than a plain value, and
		// it is written last.
		writeFile("image", image, builder);
	}

	@Override
	public boolean doMultipart() {
		return true;
	}

	public static final String update = "update";
	public static final String createPro = "createPro";
	public static final String setUserType = "setUserType";

	@Override
	public boolean doPost() {
		return true;
	}

	@Override
	public boolean useSSL() {
		return true;
	}

	public String op;
	public String proName;
	public String website;
	public String address;
	public String address2;
	public String zip;
	public String phone;
	public String country;
	public String Street;
	public String city;
	public String state;
	public String proType;
	public String fax;
	public String firstName;
	public String lastName;
	public String aboutMe;
	public String style;
	public String nextHouseProject;
	public String servicesProvided;
	public String areasServed;
	public String costEstimateFrom;
	public String costEstimateTo;
	public String costCurrency;
	public String estimateDetails;
	public String aboutPro;
	public String awards;
	public String licenseNumber;
	public String proInfo;
	public String phoneticFirstName;
	public String phoneticLastName;
	public String phoneticProName;
	public String image;
	public String metroArea;
	public String type;
	public String email;

}
