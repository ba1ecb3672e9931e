/*
 * A text list entry for a color swatch, identified by SpaceId and shown with its Image's
 * thumbnail.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;
import com.elvozo.thumbs.ImageSource;

public class Swatch extends TextEntry {
    public Image Image;
    public String HexValues;
    public String SpaceId;

    @Override
    public String getId() {
        return SpaceId;
    }

    @Override
    public ImageSource image1Descriptor() {
        // A swatch with no Image gives no image source.
        return Image == null ? null : Image.getThumbDescriptor();
    }
}
