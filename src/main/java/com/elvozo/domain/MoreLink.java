/*
 * A link entry showing Text as its title and carrying where it points to.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.urldesc.UrlDescriptor;

public class MoreLink extends BaseEntry {

    public String Text;
    public UrlDescriptor UrlDescriptor;

    public String getTitle() {
        return Text;
    }
}
