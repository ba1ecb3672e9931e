/*
 * Holds a list of the user's galleries together with the total gallery count.
 */
package com.elvozo.domain;

import com.elvozo.lists.EntryList;

public class FetchGalleriesResponseHolder {
    public int totalGalleryCount;
    public EntryList<Gallery> myGalleries;
}
