/*
 * Request body pairing the chosen enrollment type with its filled FormData.
 */
package com.elvozo.domain;

public class TradeProgramApplicationData {

	public String EnrollmentType;
	public FormData FormData;

}
