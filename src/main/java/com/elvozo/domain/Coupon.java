/*
 * Plain data holder for a coupon's code, offer text and disclaimer.
 */
package com.elvozo.domain;

public class Coupon {
	public String Code;
	public String Disclaimer;
	public String Offer;
}
