/*
 * Wraps a PreferredListing, given at construction, in a TextEntry-based list entry.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class PreferredListingContainerEntry extends TextEntry {

    public PreferredListingContainerEntry(PreferredListing preferredListing){
        this.preferredListing = preferredListing;
    }

    private PreferredListing preferredListing;
}
