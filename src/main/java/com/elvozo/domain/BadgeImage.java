/*
 * Badge image URL with its pixel size. image1Descriptor builds a ThumbSizedImageSource from Url,
 * Width and Height on the first call and caches it, so later Url changes are not seen. With no Url
 * it returns null and checks again on the next call. getChildren narrows the inherited children to
 * BadgeImage.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList2;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.ThumbSizedImageSource;

public class BadgeImage extends BaseEntry {

    public String Url;
    public int Width;
    public int Height;
    private ImageSource imageDescriptor;

    @Override
    @SuppressWarnings("unchecked")
    public EntryList2<BadgeImage> getChildren() {
        return (EntryList2<BadgeImage>) super.getChildren();
    }

    @Override
    public ImageSource image1Descriptor() {
        if (imageDescriptor == null) {
            if (Url == null) {
                return null;
            }
            imageDescriptor = new ThumbSizedImageSource(Url, false, Width, Height, false);
        }
        return imageDescriptor;
    }

}
