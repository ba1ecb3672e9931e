/*
 * Builds updateCart POST calls over SSL that change a cart or wish list. Static factories fill
 * only the fields each action uses, and buildPostString sends them all in the body.
 * buildUndoRequest maps a finished action to a request meant to reverse it, and isUnoableAction
 * reports which actions count as undoable.
 */
package com.elvozo.requests;

import com.elvozo.domain.UpdateCartAction;
import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class UpdateCartRequest extends BaseRequest<UpdateCartResponse> {

	public UpdateCartRequest() {
		super("updateCart");
	}

	@Override
	public String buildUrlString() {
		return super.buildUrlString();
	}

	@Override
	public String buildPostString() {
		// Every field goes in the body on each call, with unset ones passed as null or 0.
		// returnWishList and returnCart are always Yes, and thumbSize1 is fixed at the id of
		// ThumbSize9_990.
		return UrlUtils.buildQuery("action", action, "vendorListingId", vendorListingId, "itemId", itemId, "returnWishList", YesNo.Yes, "returnCart", YesNo.Yes, "quantity",
				quantity, "thumbSize1", ThumbSize.ThumbSize9_990.getId());
	}

	@Override
	public boolean doPost() {
		return true;
	}

	@Override
	public boolean useSSL() {
		return true;
	}

	public UpdateCartAction action;
	public String vendorListingId;
	public String itemId;
	public int quantity;

	/**
	 * Adding to the cart uses vendorListingId only; itemId stays null.
	 */
	public static UpdateCartRequest createAddToCartRequest(String vendorId, int quantity) {
		UpdateCartRequest request = new UpdateCartRequest();
		request.action = UpdateCartAction.add;
		request.vendorListingId = vendorId;
		request.quantity = quantity;
		return request;
	}

	/**
	 * Unlike add, removal sends itemId as well as the vendor id and quantity.
	 */
	public static UpdateCartRequest createRemoveFromCartRequest(String vendorId, String itemId, int quantity) {
		UpdateCartRequest request = new UpdateCartRequest();
		request.action = UpdateCartAction.remove;
		request.vendorListingId = vendorId;
		request.itemId = itemId;
		request.quantity = quantity;
		return request;
	}

	/**
	 * The wish-list factories set only itemId, so vendorListingId stays null and quantity stays 0.
	 */
	public static UpdateCartRequest createAddToWishListRequest(String itemId) {
		UpdateCartRequest request = new UpdateCartRequest();
		request.action = UpdateCartAction.addToWishList;
		request.itemId = itemId;
		return request;
	}

	public static UpdateCartRequest createRemoveFromWishListRequest(String itemId) {
		UpdateCartRequest request = new UpdateCartRequest();
		request.action = UpdateCartAction.removeFromWishList;
		request.itemId = itemId;
		return request;
	}

	public static UpdateCartRequest createMoveFromWishListRequest(String itemId) {
		UpdateCartRequest request = new UpdateCartRequest();
		request.action = UpdateCartAction.moveFromWishList;
		request.itemId = itemId;
		return request;
	}

	/**
	 * Moving to the wish list needs both vendor and item ids but no quantity.
	 */
	public static UpdateCartRequest createMoveToWishListRequest(String vendorId, String itemId) {
		UpdateCartRequest request = new UpdateCartRequest();
		request.action = UpdateCartAction.moveToWishList;
		request.vendorListingId = vendorId;
		request.itemId = itemId;
		return request;
	}

	/**
	 * fixCart takes no ids, and every other field is left unset.
	 */
	public static UpdateCartRequest createFixCartRequest() {
		UpdateCartRequest request = new UpdateCartRequest();
		request.action = UpdateCartAction.fixCart;
		return request;
	}

	public static UpdateCartRequest createUpdateQuantityRequest(String vendorId, String itemId, int quantity) {
		UpdateCartRequest request = new UpdateCartRequest();
		request.action = UpdateCartAction.update;
		request.vendorListingId = vendorId;
		request.itemId = itemId;
		request.quantity = quantity;
		return request;
	}

	/**
	 * Builds the reverse request from the values the caller passes. remove becomes add with
	 * vendorId and quantity, removeFromWishList becomes addToWishList, moveToWishList becomes
	 * moveFromWishList using oldWishListItemId, and moveFromWishList becomes moveToWishList. For
	 * example, undoing a remove for vendor V with quantity 2 yields add with vendorListingId V and
	 * quantity 2. A null action throws NullPointerException at the switch.
	 */
	public static UpdateCartRequest buildUndoRequest(UpdateCartAction action, String itemId, String vendorId, int quantity, String oldWishListItemId,
			UpdateCartResponse reponse) {
		UpdateCartRequest request = new UpdateCartRequest();
		switch (action) {
		case add:
			break;
		case addToWishList:
			break;
		case fixCart:
			break;
		case moveFromWishList:
			request.action = UpdateCartAction.moveToWishList;
			return UpdateCartRequest.createMoveToWishListRequest(vendorId, itemId);
		case moveToWishList:
			return UpdateCartRequest.createMoveFromWishListRequest(oldWishListItemId);
		case remove:
			return UpdateCartRequest.createAddToCartRequest(vendorId, quantity);
		case removeFromWishList:
			return UpdateCartRequest.createAddToWishListRequest(itemId);
		// The reverse of update is another update, so the quantity passed in must be the one to
		// restore.
		case update:
			return UpdateCartRequest.createUpdateQuantityRequest(vendorId, itemId, quantity);
		default:
			break;
		}

		// Reached for add, addToWishList and fixCart, which give null here.
		return null;
	}

	/**
	 * Only fixCart reports false. Every other case, including the default, returns true, and a
	 * null action throws NullPointerException at the switch.
	 */
	public static boolean isUnoableAction(UpdateCartAction action) {
		switch (action) {
		case add:
			return true;
		case addToWishList:
			return true;
		case fixCart:
			return false;
		case moveFromWishList:
			return true;
		case moveToWishList:
			return true;
		case remove:
			return true;
		case removeFromWishList:
			return true;
		case update:
			return true;
		default:
			break;
		}

		return true;
	}
}
