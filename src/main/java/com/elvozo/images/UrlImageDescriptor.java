package com.elvozo.images;

/**
 * An image fetched from a URL.
 */
public class UrlImageDescriptor extends ImageDescriptor {

	public UrlImageDescriptor(String url) {
		super(url);
	}
}
