/*
 * Response for updateGallery. onDone splits the comma-separated DuplicateItemList into a list that
 * the getters expose.
 */
package com.elvozo.requests;

import com.elvozo.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class UpdateGalleryResponse extends BaseResponse {

	public String DuplicateItemList;
	private List<String> duplicateItems;

	/**
	 * Splits on commas, so "a,b" gives [a, b]. For null or empty input the list stays null.
	 * Arrays.asList returns a fixed-size list.
	 */
	public void onDone() {
		if(StringUtils.isNotEmpty(DuplicateItemList)){
			duplicateItems = Arrays.asList(DuplicateItemList.split(","));
		}
	}
	
	public List<String> getDuplicateItems() {
		return duplicateItems;
	}

	/**
	 * Returns 0 while duplicateItems is null, so callers need no null check for the count.
	 */
	public int getDuplicateItemsCount() {
		return (duplicateItems != null)?duplicateItems.size():0;
	}

	
}
