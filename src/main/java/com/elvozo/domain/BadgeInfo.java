/*
 * Badge details with a title, a description and image URLs.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.PlainImageSource;
import com.elvozo.utils.StringUtils;

public class BadgeInfo extends BaseEntry {

    public String Title;
    public String Description;
    public String[] ImageUrls;
    public String ShortTitle;

    private transient PlainImageSource imageDescriptor;

	@Override
	public String getTitle() {
		return Title;
	}

	@Override
	public ImageSource image1Descriptor() {
		// A null or empty URL array means no image.
		if (ImageUrls == null || ImageUrls.length == 0) {
			return null;
		}
		// Only the first URL is used. The cached source is rebuilt whenever ImageUrls[0] differs
		// from its path, so replaced URLs are picked up.
		if (imageDescriptor == null || !StringUtils.equals(imageDescriptor.getPath(), ImageUrls[0])) {
			imageDescriptor = new PlainImageSource(ImageUrls[0]);
		}
		return imageDescriptor;
	}
}
