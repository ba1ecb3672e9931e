/*
 * Processes a payment over SSL by POST with a fixed AndroidExpPay type, the full billing and
 * shipping addresses, nonce, device data and amount in the body; the URL is only the base.
 */
package com.elvozo.requests;

import com.elvozo.domain.Address;
import com.elvozo.utils.UrlUtils;

public class ProcessPaymentRequest extends BaseRequest<ProcessPaymentResponse> {
	public Address shipAddress;
	public Address billAddress;
	public String nonce;
	public String deviceData;
	public String amount;

	public ProcessPaymentRequest() {
		super("processPayment");
	}

	@Override
	public String buildUrlString() {
		return super.buildUrlString();
	}

	@Override
	public boolean useSSL() {
		return true;
	}

	@Override
	public boolean doPost() {
		return true;
	}
	
	@Override
	public String buildPostString() {
		// Fields of both addresses are read directly, so shipAddress and billAddress must be set
		// before this runs; amount is sent as the string given.
		return UrlUtils.buildQuery("type", "AndroidExpPay", "billName", billAddress.Name, "billAddressLine1",
				billAddress.AddressLine1, "billAddressLine2", billAddress.AddressLine2, "billCity", billAddress.City,
				"billState", billAddress.State, "billCountry", billAddress.Country, "billZip", billAddress.Zip,
				"billTelNumber", billAddress.TelNumber, "shipName", shipAddress.Name, "shipAddressLine1",
				shipAddress.AddressLine1, "shipAddressLine2", shipAddress.AddressLine2, "shipCity", shipAddress.City,
				"shipState", shipAddress.State, "shipCountry", shipAddress.Country, "shipZip", shipAddress.Zip,
				"shipTelNumber", shipAddress.TelNumber, "nonce", nonce, "deviceData", deviceData, "amount", amount);
	}
}
