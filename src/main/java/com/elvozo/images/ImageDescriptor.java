package com.elvozo.images;

import com.elvozo.thumbs.PlainImageSource;

/**
 * An image at one fixed location, the same for every size.
 */
public abstract class ImageDescriptor extends PlainImageSource {

	protected ImageDescriptor(String path) {
		super(path);
	}
}
