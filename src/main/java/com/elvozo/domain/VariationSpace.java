/*
 * One purchasable variation with its attribute values, images and price text. It can score how
 * well a set of selected attribute values matches it and check whether it contains a given value.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.thumbs.ImageSource;

import java.util.List;

public class VariationSpace extends BaseEntry {

	public String SpaceId;
	public EntryList<VariationAttributeRef> VariationAttributes;
	public List<Image> Images;
	public String PriceStr;

	@Override
	public ImageSource image1Descriptor() {
		// The first image, if any, serves as the thumbnail.
		if (Images != null && Images.size() != 0) {
			return Images.get(0).getThumbDescriptor();
		}
		return null;
	}

	/**
	 * Fraction of the selected values this variation also has, matched by attribute id and then
	 * value index. E.g. three selections of which one matches gives 1/3. Selections whose
	 * attribute is missing here count as misses, and an empty list gives 0f/0f, which is NaN.
	 */
	public float computeMatchRatio(List<VariationAttributeRef> selectedAttributes) {
		int m=0;
		for (VariationAttributeRef variationAttributeRef : selectedAttributes) {
			VariationAttributeRef v = VariationAttributes.getById(variationAttributeRef.getId());
			if (v!=null) {
				if (v.matches(variationAttributeRef)) {
					m++;
				}
			}
		}
		return ((float)m)/((float)selectedAttributes.size());
	}

	public boolean containsValue(AvailableValue av) {
		// Builds a probe reference from the value's attribute id and index so the same matches
		// rule applies.
		VariationAttributeRef ref = new VariationAttributeRef();
		ref.Id = av.getVariationAttributeDef().getId();
		ref.ValueIndex = av.getIndex();
		boolean ret= false;
		// Stops at the first match; an empty attribute list returns false.
		for (VariationAttributeRef variationAttributeRef : VariationAttributes) {
			ret = variationAttributeRef.matches(ref);
			if (ret) break;
		}
		return ret;
	}

	@Override
	public String getId() {
		return SpaceId;
	}
}
