/*
 * Seller section of a cart, holding its shipping options, the chosen option and its cart items.
 */
package com.elvozo.domain;

import com.elvozo.lists.EntryList;

import java.io.Serializable;
import java.util.List;

public class Vendor implements Serializable {

	public String UserName;
	public String DisplayName;
	public EntryList<ShippingOption> ShippingOptions;
	public String CurrentShippingOption;
	public List<CartItem> CartItems;
	
}
