/*
 * Describes a sticker group as a list entry, with its id from Id and its title from Name. Its
 * thumbnail image source is built from the group's own Images, size and id.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.utils.geom.Size2;

import java.util.List;

public class StickerGroup extends BaseEntry {
    public String Name;
    public String Id;
    public int width;
    public int offset;
    public int textWidth;
    public List<StickerEntry> Stickers;
    public List<StickerImage> Images;
    private ImageSource imageDescriptor;
    public Size2 size = new Size2();

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getTitle() {
        return Name;
    }

    public Size2 getSize() {
        return size;
    }

    @Override
    public ImageSource image1Descriptor() {
        // Built on the first call and cached. The descriptor's constructor drops non-png entries
        // from Images in place and sorts the rest.
        if (imageDescriptor == null) {
            imageDescriptor = new StickerImageDescriptor(this);
        }
        return imageDescriptor;
    }
}
