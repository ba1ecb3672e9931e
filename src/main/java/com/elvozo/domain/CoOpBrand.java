/*
 * Brand logo entry. The title is BrandUser's display name, or null without a BrandUser. The logo
 * source is built from LogoUrl on the first call and then cached, even if LogoUrl later changes.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.PlainImageSource;

public class CoOpBrand extends BaseEntry {

    public String LogoUrl;
    public BrandUser BrandUser;
    private transient ImageSource imageDescriptor;

    @Override
    public String getTitle() {
        return BrandUser == null ? null : BrandUser.getTitle();
    }

    @Override
    public ImageSource image1Descriptor() {
        if (imageDescriptor == null) {
            imageDescriptor = new PlainImageSource(LogoUrl);
        }
        return imageDescriptor;
    }
}
