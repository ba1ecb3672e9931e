/*
 * Result of updateCart: the cart, an ActualQuantity that may be null because it is an Integer, and
 * the wish list as an EntryList of Space.
 */
package com.elvozo.requests;

import com.elvozo.domain.Cart;
import com.elvozo.domain.Space;
import com.elvozo.lists.EntryList;

public class UpdateCartResponse extends BaseResponse {

	public Cart Cart;
	public Integer ActualQuantity;
	public EntryList<Space> WishList;

}
