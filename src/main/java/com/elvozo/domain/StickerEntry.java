/*
 * A sticker list entry whose Id is its id and whose name is its title. It has a size and builds
 * its image descriptor lazily.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.utils.geom.Size2;

import java.util.List;

public class StickerEntry extends BaseEntry {

    public String stickerID;
    public List<StickerImage> Images;
    public String Id;
    public String name;
    /**
     * Starts as a new Size2, so getSize is non-null unless the field is reassigned.
     */
    public Size2 size = new Size2();

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public Size2 getSize() {
        return size;
    }

    private ImageSource imageDescriptor;

    /**
     * Creates a StickerImageDescriptor on the first call and returns the same instance afterwards.
     */
    @Override
    public ImageSource image1Descriptor() {
        if (imageDescriptor == null)
            imageDescriptor = new StickerImageDescriptor(this);
        return imageDescriptor;
    }

}
