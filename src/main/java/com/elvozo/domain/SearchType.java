/*
 * Search types, each paired with a fixed id string returned by getId. The first six also have a
 * localized display name.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;

/**
 * Type for use in Search.
 *
 */
public enum SearchType {
	Photo("photo"),
	Professional("professional"),
	Gallery("ideabook"),
	Question("discussion"),
	Product("product"),
	User("users"), 
	
	locations("LOCATIONS"),
	
	pro_service("PRO_SERVICE"),
	
	associations("ASSOCIATIONS"),
	
	all("ALL"),
	;


	private final String id;

	private SearchType(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * Only the six content types have display names; the other four return an empty string.
	 * Professional uses the find_a_pro key here, while SearchSuggestions labels it with
	 * professionals.
	 */
	public String getDisplayableType() {
		switch(this){
		case Question: return BaseElvozoApplication.getStringByKey("advice");
		case Photo: return BaseElvozoApplication.getStringByKey("photos");
		case Product: return BaseElvozoApplication.getStringByKey("products");
		case Professional: return BaseElvozoApplication.getStringByKey("find_a_pro");
		case Gallery: return BaseElvozoApplication.getStringByKey("stories");
		case User: return BaseElvozoApplication.getStringByKey("users");
		}
		return "";
	}
}
