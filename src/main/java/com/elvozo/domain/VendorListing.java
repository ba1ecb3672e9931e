/*
 * Listing details from one vendor: lead time, stock alert, return and made-to-order flags, sell
 * units and coverage area.
 */
package com.elvozo.domain;

public class VendorListing {

	public String ListingId;
	public String LeadTimeText;
	public String QuantityAlertText;
	public boolean IsReturnable = true;
	public boolean IsMadeToOrder;
	public String SellUnit;
	public String SellUnitPlural;
	public float CoverageArea;
	public String CoverageAreaUnit;
	public boolean hasRestockingFees;
	public boolean ShowTileNewShoppingExperience;
	
}
