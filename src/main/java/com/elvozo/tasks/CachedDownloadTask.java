/*
 * Task with no input that downloads a URL fully into memory, stores the bytes in a DiskCache under
 * the given key and yields that key's cache file.
 */
package com.elvozo.tasks;

import com.elvozo.DiskCache;
import com.elvozo.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;

public class CachedDownloadTask extends AbstractTask<Void, File> {

	private final String url;
	private final DiskCache cache;
	private final String cacheKey;

	@Override
	protected File doExecute() throws Exception {
		return downloadToCache();
	}

	public CachedDownloadTask(String url, DiskCache cache, String cacheKey, TaskListener<Void, File> taskListener) {
		super(null, taskListener);
		this.url = url;
		this.cache = cache;
		this.cacheKey = cacheKey;
	}

	protected File downloadToCache() throws Exception {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// This task is passed to the download helper together with the buffer.
		FileUtils.download(new URL(url), os, this);
		cache.writeCacheEntry(cacheKey, os);
		File file = cache.getCacheFile(cacheKey);
		return file;
	}
}
