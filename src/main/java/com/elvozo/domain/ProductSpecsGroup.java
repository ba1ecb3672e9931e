package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

import java.util.List;

/**
 * A named group of product specs.
 */
public class ProductSpecsGroup extends BaseEntry {
	public String GroupName;
	public List<ProductAttribute> Specs;

	@Override
	public String getTitle() {
		return GroupName;
	}
}
