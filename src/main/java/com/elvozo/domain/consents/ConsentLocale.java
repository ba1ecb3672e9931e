/*
 * A selectable locale entry, identified by its Locale code and titled by its display text.
 */
package com.elvozo.domain.consents;

import com.elvozo.lists.BaseEntry;

public class ConsentLocale extends BaseEntry {
    public String Locale;
    public String ForDisplay;

    @Override
    public String getId() {
        return Locale;
    }

    @Override
    public String getTitle() {
        return ForDisplay;
    }
}
