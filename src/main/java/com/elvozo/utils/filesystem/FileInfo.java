/*
 * Holds a File together with a separate path string, both fixed at construction.
 */
package com.elvozo.utils.filesystem;

import java.io.File;

public class FileInfo {

	private File file;
	private String path;

	public FileInfo(File file, String path) {
		this.file = file;
		this.path = path;
	}

}
