/*
 * Reference to one value of a variation attribute, identified by attribute Id and ValueIndex.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class VariationAttributeRef extends BaseEntry {

	public String Id;
	public int ValueIndex;

	@Override
	public String getId() {
		return Id;
	}
	
	public boolean matches(VariationAttributeRef other) {
		// Both the id and the index must agree; other.Id must not be null.
		return other.Id.equals(Id) && other.ValueIndex == ValueIndex;
	}
}
