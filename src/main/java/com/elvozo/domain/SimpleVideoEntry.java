/*
 * A video list entry with an id, a preview image, a playback position and a mobile URL.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

public class SimpleVideoEntry extends BaseEntry implements Videoable {
    private String id;
    private Image image;
    private long videoPosition;
    private String mobileVideoUrl;

    @Override
    public String getId() {
        return id;
    }

    /**
     * Returns null when there is no image; otherwise it returns that image's thumbnail descriptor.
     */
    @Override
    public ImageSource image1Descriptor() {
        if (image != null) {
            return image.getThumbDescriptor();
        }
        return null;
    }
}
