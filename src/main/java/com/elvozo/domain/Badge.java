/*
 * Badge with two images. getId prefixes "", so a null Id becomes "null". getTitle falls back to
 * Name while title is null.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class Badge extends BaseEntry {


    public String Type;
    public String Name;
    public String Id;
    private int backgroundColor;
    public BadgeImage Image2;
    public BadgeImage Image1;

    @Override
    public String getId() {
        return "" + Id;
    }

    private String title;


    @Override
    public String getTitle() {
        return title != null ? title : Name;
    }
}
