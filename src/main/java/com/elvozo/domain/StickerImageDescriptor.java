/*
 * Serves sticker image URLs for a requested width from a list of png variants. The constructor
 * filters and sorts the list once, largest size first, and getUrl then scans it from the small
 * end. Size and key come from the owning sticker or group, and the other ImageSource queries
 * return fixed empty values.
 */
package com.elvozo.domain;

import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.geom.IntRatio;
import com.elvozo.utils.geom.Size2;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class StickerImageDescriptor implements ImageSource {

    private final List<StickerImage> images;
    private final IntRatio size = new IntRatio();
    private final String id;

    public StickerImageDescriptor(List<StickerImage> images, Size2 size, String id) {
        // The list is kept by reference, so the removals below also change the caller's list, such
        // as a group's Images.
        this.images = images;
        if (images != null) {
            for (Iterator<StickerImage> iterator = this.images.iterator(); iterator.hasNext();) {
                StickerImage sticker = iterator.next();
                if (!"png".equalsIgnoreCase(sticker.Type)) {
                    iterator.remove();
                }
            }
            // Uses the StickerImage ordering, so index 0 holds the largest Size; for example, 64,
            // 256, 128 becomes 256, 128, 64.
            Collections.sort(images);
        }
        this.size.set(size.getIntWidth(), size.getIntHeight());
        this.id = id;
    }

    public StickerImageDescriptor(StickerEntry sticker) {
        this(sticker.Images, sticker.getSize(), sticker.getId());
    }

    public StickerImageDescriptor(StickerGroup group) {
        this(group.Images, group.getSize(), group.getId());
    }

    @Override
    public String getUrl(int width, int height) {
        if (images == null) {
            return null;
        }

        // Walks from the smallest image up and returns the first whose Size is strictly greater
        // than width. With 256, 128, 64 and a width of 100, the 64 is skipped and the 128 is
        // returned, while a width of 128 returns the 256.
        for (int i = images.size() - 1; i >= 0; i--) {
            StickerImage s = images.get(i);
            if (s.Size > width) {
                return s.Url;
            }
        }

        // No image is wider than requested, so the largest one, at index 0, is used; a width of
        // 300 gives the 256 image.
        return images.get(0).Url;
    }

    @Override
    public String getUrl(ThumbSize thumbSize) {
        return null;
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public IntRatio getSize() {
        return size;
    }

    @Override
    public ThumbSize[] getSizes() {
        return new ThumbSize[0];
    }

    @Override
    public List getOverlays() {
        // Returns the filtered, sorted image list itself.
        return images;
    }

    @Override
    public Object getPayload() {
        return null;
    }

    @Override
    public boolean isDimensionless() {
        return false;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }
}
