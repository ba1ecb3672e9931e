/*
 * Task with no input that downloads a URL into a given file through FileUtils and yields the File
 * that the helper returns.
 */
package com.elvozo.tasks;

import com.elvozo.utils.FileUtils;

import java.io.File;
import java.net.URL;

public class FileDownloadTask extends AbstractTask<Void, File> {

	private final String url;
	private final File file;

	@Override
	protected File doExecute() throws Exception {
		return downloadToFile();
	}

	public FileDownloadTask(String url, File file, TaskListener<Void, File> taskListener) {
		super(null, taskListener);
		this.url = url;
		this.file = file;
	}

	protected File downloadToFile() throws Exception {
		File downloaded = FileUtils.downloadToFile(new URL(url), file, this);
		return downloaded;
	}
}
