/*
 * A serializable thumbnail record that lazily turns its Url and dimensions into an image source.
 */
package com.elvozo.domain;

import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.ThumbSizedImageSource;

import java.io.Serializable;

public class Thumb implements Serializable {
    public int Width;
    public int Height;
    public String Url;
    public String Size;
    public boolean WhiteBg;
    private transient ImageSource imageDescriptor;

    public ImageSource getImageDescriptor() {
        if (imageDescriptor == null) {
            // Returns null without caching anything, so a Url set later still yields a descriptor.
            if (Url == null) {
                return null;
            }
            // Built once and then reused; because the field is transient, a deserialized Thumb
            // builds it again.
            imageDescriptor = new ThumbSizedImageSource(Url, false, Width, Height, WhiteBg);
        }
        return imageDescriptor;
    }
}
