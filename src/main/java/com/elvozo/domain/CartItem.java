/*
 * Cart line item with price, quantity and stock fields, plus old values whose presence signals a
 * change.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class CartItem extends BaseEntry {


	/**
	 * Parse hook that stamps the nested Space with this item's title and a fixed products
	 * category; a null Space throws.
	 */
	public void onDone() {
		Space.Title = Title;
		Space.RootCategory = "products";
		Space.RootCategoryId = "2";
	}

    public String CartItemId;
    public String VendorListingId;
    public Integer Quantity;
    public String OldPrice;
    public Integer OldQuantity;
    public Integer AvailableQuantity;
    public Space Space;
    public String Price;
    public String Title;
    public VendorListing VendorListing;
    public Boolean InStock;
    

    @Override
    public String getId() {
        return CartItemId;
    }

    @Override
    public String getTitle() {
        return Title;
    }

	public boolean hasOldPrice() {
		return OldPrice != null;
	}

	public boolean hasOldQuantity() {
		return OldQuantity != null;
	}

	public boolean isOutOfStock() {
		// A missing InStock counts as out of stock; only an explicit true keeps the item in stock.
		return InStock != null ? !InStock: true;
	}

}
