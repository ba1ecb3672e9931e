/*
 * A show-more row that also carries an image, which it reports as its thumbnail.
 */
package com.elvozo.domain;

import com.elvozo.thumbs.ImageSource;

public class ShowMoreWithImageEntry extends ShowMoreEntry {
    
    private ImageSource imageDescriptor;
    
    /**
     * Passes null for both the title and the id.
     */
    protected ShowMoreWithImageEntry() {
        super(null, null);
    }
    
    
    
    @Override
    public ImageSource image1Descriptor() {
        return imageDescriptor;
    }
    
}
