/*
 * Cart update actions, each carrying the string that getId returns; every string is the same as
 * its constant's name.
 */
package com.elvozo.domain;

public enum UpdateCartAction {
	add("add"), update("update"), remove("remove"), fixCart("fixCart"), addToWishList("addToWishList"), 
	removeFromWishList("removeFromWishList"), moveFromWishList("moveFromWishList"), moveToWishList("moveToWishList");
	
	private final String id;
	
	/**
	 * Stores the string that getId later returns.
	 */
	private UpdateCartAction(String key) {
		this.id = key;
	}
	
	public String getId() {
		return id;
	}
}
