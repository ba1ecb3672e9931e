/*
 * Daily sale list entry with a title, call to action and image, which supplies its link through
 * UrlDescriptorProvider.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.urldesc.UrlDescriptorProvider;

public class DailySale extends BaseEntry implements UrlDescriptorProvider {
	public String Title;
	public String CallToAction;
	public Image Image;
	public UrlDescriptor UrlDescriptor;

	@Override
	public ImageSource image1Descriptor() {
		// Reads the thumbnail straight from Image, so a sale is expected to carry an image.
		return Image.getThumbDescriptor();
	}

	@Override
	public String getTitle() {
		return Title;
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		return UrlDescriptor;
	}
}
