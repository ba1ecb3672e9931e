/*
 * Holds the getCart reply: the cart, the wish-list entries and two PayPal flags.
 */
package com.elvozo.requests;

import com.elvozo.domain.Cart;
import com.elvozo.domain.Space;
import com.elvozo.lists.EntryList;

public class GetCartResponse extends BaseResponse {
	public Cart Cart;
	public EntryList<Space> WishList;
    public boolean ShowPaypalBtn;
    public boolean HasPaypalOnProfile;
}
