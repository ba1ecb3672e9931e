/*
 * A category node that points at its parent through ParentId; IsLeaf decides whether it is a leaf.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.utils.StringUtils;

public class ProductCategory extends BaseEntry {
	public String Name;
	public String Id;
	public String ParentId;
	public boolean IsLeaf;
	
	@Override
	public String toString() {
		return Id + " " + Name + " " + ParentId;
	}

	@Override
	public String getId() {
		return Id;
	}

	/**
	 * Capitalizes Name on the first call and caches the result, so later changes to Name do not
	 * show in the title.
	 */
	@Override
	public String getTitle() {
		
		if (capName == null) {
			capName = StringUtils.capitalize(Name);
		}
		return capName;
	}
	
	private String capName;
	
	@Override
	public boolean isLeaf() {
		return IsLeaf;
	}
}
