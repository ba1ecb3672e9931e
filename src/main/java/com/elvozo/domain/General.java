/*
 * Generic link entry with title, subtitle, call to action, two images and a URL descriptor target.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.urldesc.UrlDescriptorProvider;

public class General extends BaseEntry implements UrlDescriptorProvider {
	public UrlDescriptor UrlDescriptor;
	public String Id;
	public String Title;
	public String SubTitle;
	public String CallToAction;
	public Image Image;
	public Image NarrowImage;

	@Override
	public String getTitle() {
		return Title;
	}

	@Override
	public ImageSource image1Descriptor() {
		if (Image != null) {
			return Image.getThumbDescriptor();
		}
		return null;
	}
	/**
	 * Prefers the narrow image and falls back to image1Descriptor, which is null when there is no
	 * main image.
	 */
	@Override
	public ImageSource image2Descriptor() {
		if (NarrowImage != null) {
			return NarrowImage.getThumbDescriptor();
		}
		return image1Descriptor();
	}
	@Override
	public UrlDescriptor getUrlDescriptor() {
		return UrlDescriptor;
	}

}
