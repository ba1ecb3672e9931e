/*
 * Shopping cart fetched from the server and split into in-stock and out-of-stock item lists. load
 * sends a GetCartRequest. On completion, the response cart is copied in through onCartResponse and
 * updateFrom, which rebuild the lists and then the HTML changes text. The request handlers then
 * receive the cart, the wish list and the button flags. rebuildItemLists must run before
 * buildChangesText, because the text reads both lists.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.requests.GetCartRequest;
import com.elvozo.requests.GetCartResponse;
import com.elvozo.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class Cart extends BaseEntry {



    public Integer TotalItemsCount;
    
    public String Phone;

    public List<Vendor> Vendors;
    public Subtotals Subtotals;
    public String CurrencyCode;
    public boolean ContainsChanges = false;
    
    public Address ShippingAddress;
		/**
		 * HTML summary of removed and changed items; buildChangesText resets it to empty before
		 * appending.
		 */
		private transient String changesText = null; 
		/**
		 * Set to true by either build step when an item is out of stock or has an old price or old
		 * quantity.
		 */
		private transient boolean hasChanges = false;
		/**
		 * The list is cleared and refilled but never replaced, so a list obtained from
		 * getCartItems stays current.
		 */
		private transient EntryList<CartItem> cartItems = new EntryList<CartItem>();
		/**
		 * Items not reported in stock, including those whose InStock is null.
		 */
		private transient EntryList<CartItem> outOfStockItems = new EntryList<CartItem>();
		private Boolean allItemsOutOfStock;
		
		public EntryList2<CartItem> getCartItems() {
   	   return cartItems;
		}
		
 @Override
 public String toString() {
     return TotalItemsCount + " " + ContainsChanges + " " + Subtotals;
 }

/**
 * Expects a GetCartResponse; any other object throws ClassCastException.
 */
public void onCartResponse(Object task) {
	Cart cart = ((GetCartResponse)task).Cart;
	updateFrom(cart);
}

/**
 * Copies the server fields, then derives the lists and then the text; ShippingAddress and Phone
 * are not copied.
 */
public void updateFrom(Cart cart) {
	TotalItemsCount = cart.TotalItemsCount;
	ContainsChanges = cart.ContainsChanges;
	Vendors = cart.Vendors;
	Subtotals = cart.Subtotals;
	CurrencyCode = cart.CurrencyCode;
	rebuildItemLists();
buildChangesText();
}

/**
 * Walks each vendor's items and skips vendors without items. E.g. a vendor with A in stock and B
 * whose InStock is null puts A in cartItems and B in outOfStockItems.
 */
public void rebuildItemLists() {
	cartItems.clear();
	outOfStockItems.clear();
	if (Vendors == null) {
		return;
	}

	for (Vendor v : Vendors) {
		if (v.CartItems == null) {
			continue;
		}
		for (CartItem item : v.CartItems) {
			if (item.isOutOfStock()) {
				hasChanges = true;
				outOfStockItems.addEntry(item);
			} else {
				cartItems.addEntry(item);
			}
		}
	}
}

	@Override
	public boolean isLoadable() {
		return true;
	}

	@Override
	protected void load(CallbackWrapper wrapper) {
		GetCartRequest i = new GetCartRequest();
		BaseElvozoApplication.getInstance2().sendRequest(i, wrapper.wrapCallback(new LoadingStateCallback<GetCartRequest, GetCartResponse>() {
			@Override
			public void onDone(Task<GetCartRequest, GetCartResponse> task) {
				onCartResponse(task.get());
				BaseElvozoApplication.getInstance2().getRequestHandlers().updateCart(task.get().Cart);
				BaseElvozoApplication.getInstance2().getRequestHandlers().setWishList(task.get().WishList);
				BaseElvozoApplication.getInstance2().getRequestHandlers().setShowPaypalBtn(task.get().ShowPaypalBtn);
				BaseElvozoApplication.getInstance2().getRequestHandlers().setHasPaypalOnProfile(task.get().HasPaypalOnProfile);
				super.onDone(task);
			}
		}));
	}

	/**
	 * Each in-stock item lands in at most one bucket: old price and old quantity, price only, or
	 * quantity only. Sections then follow in a fixed order: out of stock, price, quantity, both.
	 * Each section holds a localized message, each title in a font tag with a fixed color followed
	 * by a break, and then one extra break.
	 */
	public void buildChangesText() {
		changesText = "";
		List<CartItem> priceChanged = new ArrayList<CartItem>();
		List<CartItem> qtyChanged = new ArrayList<CartItem>();
		List<CartItem> priceQtyChanged = new ArrayList<CartItem>();
		for (CartItem item : getCartItems()) {
			boolean a = item.hasOldPrice();
			boolean b = item.hasOldQuantity();
			if (a && b) {
				priceQtyChanged.add(item);
				hasChanges = true;
			} else if (a) {
				priceChanged.add(item);
				hasChanges = true;
			} else if (b) {
				qtyChanged.add(item);
				hasChanges = true;
			}
		}

		// E.g. one out-of-stock item titled "Lamp" appends the message, then "Lamp" in the font
		// tag, then two breaks in total.
		if (!outOfStockItems.isEmpty()) {
			changesText += BaseElvozoApplication
					.getStringByKey("the_following_item_in_your_cart_is_currently_unavailable_and_has_been_removed_from_your_cart");
			for (CartItem ci : outOfStockItems) {
				changesText += "<font color='#3D8901'>" + ci.Title + "</font>";
				changesText += "<br></br>";
			}
			changesText += "<br></br>";
		}

		if (!priceChanged.isEmpty()) {

			changesText += BaseElvozoApplication
					.getStringByKey("the_price_of_the_following_item_has_changed_your_cart_has_been_updated_with_the_new_price");
			for (CartItem ci : priceChanged) {
				changesText += "<font color='#3D8901'>" + ci.Title + "</font>";
				changesText += "<br></br>";
			}
			changesText += "<br></br>";
		}
		if (!qtyChanged.isEmpty()) {
			changesText += BaseElvozoApplication
					.getStringByKey("the_following_item_is_not_available_in_the_quantity_you_have_requested_your_cart_has_been_updated_with_the_available_quantity");
			for (CartItem ci : qtyChanged) {
				changesText += "<font color='#3D8901'>" + ci.Title + "</font>";
				changesText += "<br></br>";
			}
			changesText += "<br></br>";
		}
		if (!priceQtyChanged.isEmpty()) {
			changesText += BaseElvozoApplication
					.getStringByKey("the_following_item_is_not_available_in_the_quantity_you_requested_and_the_price_has_changed_your_cart_has_been_updated_with_the_available_quantity_and_new_price");
			for (CartItem ci : priceQtyChanged) {
				changesText += "<font color='#3D8901'>" + ci.Title + "</font>";
				changesText += "<br></br>";
			}
			changesText += "<br></br>";
		}
	}

}
