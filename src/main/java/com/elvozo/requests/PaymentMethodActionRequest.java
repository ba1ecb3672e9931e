/*
 * Adds or selects a payment method over SSL by POST; the URL is the plain base, and the body
 * carries the action, nonce, device data, flow, a fixed paypal type and the shipping and billing
 * address fields.
 */
package com.elvozo.requests;

import com.elvozo.domain.Address;
import com.elvozo.utils.UrlUtils;

public class PaymentMethodActionRequest extends BaseRequest<PaymentMethodActionResponse> {
	/**
	 * Constant names are sent as-is via name(), so renaming one changes the value the server
	 * receives.
	 */
	public enum PaymentAction {
		add,
		select
	}
	public enum PaymentFlow {
		cart, // Payment flow in cart
		checkout // Payment flow in checkout
	}
	public PaymentAction action;
	public String nonce;
	public String deviceData;
	public PaymentFlow flow;
	public Address shipAddress;
	public Address billAddress;

	public PaymentMethodActionRequest() {
		super("paymentMethodAction");
	}

	@Override
	public String buildUrlString() {
		// Returns the base URL unchanged; every parameter goes in the POST body.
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
		// action must be non-null since name() is called on it directly; flow and either address
		// may be null, and then each of their parameters is passed as null, so a null billAddress
		// with a set shipAddress yields eight ship values and eight null bill values.
		return UrlUtils.buildQuery(
				"action", action.name(), 
				"nonce", nonce, 
				"deviceData", deviceData,
				"flow", flow != null ? flow.name() : null,
				"type", "paypal", 
                "shipName", shipAddress != null ? shipAddress.Name : null, 
                "shipAddressLine1", shipAddress != null ? shipAddress.AddressLine1 : null, 
                "shipAddressLine2", shipAddress != null ? shipAddress.AddressLine2 : null, 
                "shipCity", shipAddress != null ? shipAddress.City : null, 
                "shipState", shipAddress != null ? shipAddress.State : null, 
                "shipCountry", shipAddress != null ? shipAddress.Country : null, 
                "shipTelNumber", shipAddress != null ? shipAddress.TelNumber : null, 
                "shipZip", shipAddress != null ? shipAddress.Zip : null, 
                "billName", billAddress != null ? billAddress.Name : null, 
                "billAddressLine1", billAddress != null ? billAddress.AddressLine1 : null, 
                "billAddressLine2", billAddress != null ? billAddress.AddressLine2 : null, 
                "billCity", billAddress != null ? billAddress.City : null, 
                "billState", billAddress != null ? billAddress.State : null, 
                "billCountry", billAddress != null ? billAddress.Country : null, 
                "billTelNumber", billAddress != null ? billAddress.TelNumber : null,
                "billZip", billAddress != null ? billAddress.Zip : null
		);
	}
}
