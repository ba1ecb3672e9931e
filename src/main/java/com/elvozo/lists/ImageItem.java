/*
 * Builds the entry's image descriptor lazily from url and caches it, and reports its content type
 * as "Title".
 */
package com.elvozo.lists;

import com.elvozo.images.ImageDescriptor;
import com.elvozo.images.UrlImageDescriptor;
import com.elvozo.utils.StringUtils;

public class ImageItem extends TextEntry {
	public ImageItem() {
		super();
	}

	public ImageItem(String id, String title) {
		super(id, title);
	}


	@Override
	public ImageDescriptor image1Descriptor() {
		// A null descriptor with an empty url stays null, so creation is tried again on each call.
		if (imageDescriptor == null) {
			if (StringUtils.isNotEmpty(url)) {
				imageDescriptor = new UrlImageDescriptor(url);
			}
		}
		return imageDescriptor;
	}
	
	private ImageDescriptor imageDescriptor;
	private String url;

	@Override
	public String getContentType() {
		return "Title";
	}
}
