/*
 * Resolves one CacheRequest on a worker thread: it finds or fills the request's disk file, then
 * has the loader decode it. Video payloads, content paths and app resources skip the disk file.
 */
package com.elvozo.cache;

import com.elvozo.localstorage.LocalStorageUrls;
import com.elvozo.tasks.AbstractTask;
import com.elvozo.tasks.TaskListener;
import com.elvozo.thumbs.StaticImageSource;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Clock;
import com.elvozo.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class CacheLoadTask extends AbstractTask<CacheRequest, Object> {
	public static final String TAG = "b";
	private final DiskCache diskCache;
	private final CacheLoader loader;
	private ImageCache imageCache;

	public CacheLoadTask(ImageCache imageCache, CacheRequest request,  TaskListener<CacheRequest, Object> listener) {
		super(request, listener);
		this.imageCache = imageCache;
		this.diskCache = imageCache.getDiskCache(); 
		this.loader = imageCache.getLoader();
	}

	@Override
	protected Object doExecute() throws Exception {
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		// The file comes from the original key, before u is rewritten by
		// LocalStorageUrls.toHttpUrl for local storage keys.
		File file = diskCache.getFile(input.getKey());
		boolean local = LocalStorageUrls.isLocalStorageUrl(input.getKey());
		String u = input.getKey();
		if (local)
			u = LocalStorageUrls.toHttpUrl(u);
		boolean isStatic = input.getSource() instanceof StaticImageSource;
		boolean didDownload = false;
		boolean mightNeedResize = false;
		if (input.getSource().isVideo())
			return input.getSource().getPayload();
		else {
			if (file.exists()) {
				file.setLastModified(Clock.now());
			} else {
				try {
					if (u.startsWith("file://") && !isStatic) {
						didDownload = true;
						FileUtils.copyFile(new File(u.replace("file://", "")), file);
					} else if (u.contains("content") && isStatic) {
						didDownload = false;
						if (input.hasListeners() || input.isRefresh()) {
							final StaticImageSource source = (StaticImageSource) input.getSource();
							return loader.fetchUrl(source.getPath());
						}
					} else if (isStatic) {
						// Other static sources are read from their own path, not copied, and
						// addFile does not count them.
						file = new File(((StaticImageSource) input.getSource()).getPath().replace("file://", ""));
						didDownload = true;
					} else if (u.contains("app://")) {
						return loader.decodeAppResource(input.getSource().getUrl(0, 0));
					} else {
						FileUtils.downloadFile(u, file, diskCache.getTempDir());
						AppLog.getLogger().debug(TAG, "Downloaded " + u);
					}
					if (!local && !isStatic) {
						diskCache.addFile(file);
					}
				} catch (IOException e) {
					AppLog.getLogger().info(TAG, e, "%s downloaded", u);
					throw e;
				}
			}

			// Prefetches with no target and no refresh stop here, and ImageCache stores nothing
			// for a null result.
			if (!input.hasListeners() && !input.isRefresh()) {
				return null;
			}

			try {
				return loader.decodeFile(file, input.getWidth(), u, isStatic, didDownload, mightNeedResize);
			} catch (OutOfMemoryError e) {
				AppLog.getLogger().info(e);
				imageCache.getMemoryCache().clear();
				 return loader.decodeFile(file, input.getWidth(), u, isStatic, didDownload, mightNeedResize);
			}
		}
	}
}
