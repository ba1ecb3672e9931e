/*
 * List entry with a title, a subtitle and an icon resource id; the title also serves as its id.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class CartphoneEntry extends BaseEntry {


    public String title;
    public String subtitle;
    public int iconResId;

    @Override
    public String getId() {
        return title;
    }

    @Override
    public String getTitle() {
        return title;
    }

}
