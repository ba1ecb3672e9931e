/*
 * An image-list item for a simple section header with a title, text and an id; only the title is
 * exposed.
 */
package com.elvozo.domain;

import com.elvozo.lists.ImageItem;

public class ShopLandingSimpleSectionHeaderEntry extends ImageItem{
    private String    title;

    private String    text1;

    private String    id;

    private boolean leaf = true;
    
    @Override
    public String getTitle() {
        return title;
    }
}
