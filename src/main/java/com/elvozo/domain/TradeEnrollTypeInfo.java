/*
 * Enrollment option for the trade program, exposing Id and Title through the list-entry accessors
 * and carrying its own FormData.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class TradeEnrollTypeInfo extends BaseEntry {

	public String Title;
	public String Id;
	public FormData FormData; 
	
	@Override
	public String getId() {
		return Id;
	}
	
	@Override
	public String getTitle() {
		return Title;
	}
}
