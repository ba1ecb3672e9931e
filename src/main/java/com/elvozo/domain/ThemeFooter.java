/*
 * A list entry for a theme's related-galleries section, titled by its section title.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

public class ThemeFooter extends BaseEntry {
    public String RelatedGallerySectionTitle;
    public EntryList<RelatedGallery> RelatedGalleries;

    @Override
    public String getId() {
        // Always returns "ThemeFooter", so every footer instance shares the same id.
        return getClass().getSimpleName();
    }

    @Override
    public String getTitle() {
        return RelatedGallerySectionTitle;
    }
}
