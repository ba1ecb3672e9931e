package com.elvozo.lists;

import com.elvozo.domain.ProductAttribute;

/**
 * A product's attributes (the specs section), as one entry.
 */
public class ProductAttributeEntries extends BaseEntry {

    /**
     * Holds the list passed to the constructor itself, not a copy.
     */
    public EntryList2<ProductAttribute> attributes;

    public ProductAttributeEntries(EntryList2<ProductAttribute> attributes) {
        this.attributes = attributes;
    }

    @Override
    public EntryList2<? extends Entry> getChildren() {
        return attributes;
    }
}
