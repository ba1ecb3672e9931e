package com.elvozo.images;

/**
 * An image held in a local file; its url is the file path.
 */
public class FileImageDescriptor extends ImageDescriptor {

	public FileImageDescriptor(String path) {
		super(path);
	}
}
