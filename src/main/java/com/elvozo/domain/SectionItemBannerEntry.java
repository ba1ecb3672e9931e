/*
 * A plain data holder for a banner entry: a link descriptor plus a regular and a wide image.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.urldesc.UrlDescriptor;

public class SectionItemBannerEntry extends BaseEntry {

    public UrlDescriptor UrlDescriptor;
    
    public Image         Image;
    
    public Image         ImageWide;
    
}
