/*
 * Keeps the disk side of the cache in three folders under one root: cache, storage for local
 * storage urls, and temp for downloads. Files are named by a hash of their url. The item count and
 * byte total of the cache folder are seeded by a scan, raised by addFile, and reset by a rescan
 * after a PurgeTask succeeds.
 */
package com.elvozo.cache;

import com.elvozo.localstorage.LocalStorageUrls;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskCache {
	public static final String TAG = "c";
	private boolean purging;
	private File storageDir;
	private File cacheDir;
	private File tempDir;
	private long totalBytes = 0;
	private int itemCount;

	/**
	 * Throws IOException unless all three folders exist as directories after mkdirs.
	 */
	public DiskCache(File dir) throws IOException {
		cacheDir = new File(dir, "cache");
		storageDir = new File(dir, "storage");
		tempDir = new File(dir, "temp");
        
		cacheDir.mkdirs();
		storageDir.mkdirs();
		tempDir.mkdirs();
		if (!cacheDir.exists() || !cacheDir.isDirectory())
			throw new IOException("Could not create cache folder: " + cacheDir.getAbsolutePath());
		if (!storageDir.exists() || !storageDir.isDirectory())
			throw new IOException("Could not create local storage folder: " + storageDir.getAbsolutePath());
		if (!tempDir.exists() || !tempDir.isDirectory())
			throw new IOException("Could not create temp folder: " + tempDir.getAbsolutePath());

		AppLog.getLogger().info(TAG, "working folder set to " + cacheDir.getAbsolutePath());
		AppLog.getLogger().info(TAG, "storage folder set to " + storageDir.getAbsolutePath());
		scanExistingFiles();
	}

	/**
	 * Counts only the cache folder and deletes zero-length files there; an unreadable folder
	 * leaves both counters at zero.
	 */
	private synchronized void scanExistingFiles() {
		AppLog.getLogger().info(TAG, "File cache: initSize");
		itemCount = 0;
		totalBytes = 0;
		File[] list = cacheDir.listFiles();
		if (list == null)
			return;
		for (File file : list) {
			if (file.length() != 0) {
				totalBytes += file.length();
				itemCount++;
			} else{
				AppLog.getLogger().info(TAG, "Deleting %s", file.getAbsolutePath());
				file.delete();
			}
		}

		AppLog.getLogger().info(TAG, "File cache: %d items %d bytes", itemCount, totalBytes);
	}

	/** Get the file for a url; local storage urls go under the storage folder */
	public File getFile(String url) {
		// Local storage urls get a storage subfolder named by their storage id, created on demand;
		// both branches name the file hashKey(url).
		if (LocalStorageUrls.isLocalStorageUrl(url)) {
			String name = LocalStorageUrls.getStorageId(url);
			File dir = new File(storageDir, name);
			dir.mkdirs();
			return new File(dir, hashKey(url));
		} else
			return new File(cacheDir, hashKey(url));
	}

	/** MD5 hex of the url, or its hash code if MD5 is unavailable */
	public static String hashKey(String url) {
		String cacheKey;
		try {
			MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(url.getBytes());
			cacheKey = toHex(mDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			// Fallback names are decimal and may start with a minus sign, unlike the 32 hex digits
			// of MD5.
			cacheKey = String.valueOf(url.hashCode());
		}
		return cacheKey;
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// Masking gives 0..255; one-digit values get a leading zero, e.g. byte 0x0A becomes
			// "0a".
			String hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() == 1)
				sb.append('0');
			sb.append(hex);
		}
		return sb.toString();
	}

	/**
	 * Above 100,000,000 bytes a purge down to 75,000,000 starts in the background; the counters
	 * keep rising until its rescan replaces them.
	 */
	public synchronized void addFile(File file) {
		if (file != null && file.exists()) {
			totalBytes += file.length();
			itemCount++;
			if (totalBytes > 100 * 1000 * 1000) {
				purge();
				AppLog.getLogger().info(PurgeTask.TAG, "Purging due to size %d", totalBytes);
			}
		}
	}

	/**
	 * The flag allows one purge at a time; each outcome clears it under the DiskCache lock, and
	 * only success rescans.
	 */
	private synchronized void purge() {
		if (purging)
			return;
		purging = true;
		PurgeTask task = new PurgeTask(cacheDir, 75 * 1000 * 1000, new TaskListenerAdapter<File, Long>() {
			@Override
			public void onCancel(Task<File, Long> task) {
				super.onCancel(task);
				synchronized (DiskCache.this) {
					purging = false;
				}
			};

			@Override
			public void onError(Task<File, Long> task) {
				super.onError(task);
				if (task.getError() != null)
					AppLog.getLogger().info(TAG, task.getError());
				else
					AppLog.getLogger().error(TAG, "purge error");
				synchronized (DiskCache.this) {
					purging = false;
				}
			}

			@Override
			public void onDone(Task<File, Long> task) {
				super.onDone(task);
				synchronized (DiskCache.this) {
					purging = false;
				}
				rescan();
			}

		});
		BaseApplication.getInstance().getAppComponent().submitTask(task);
	}

	protected void rescan() {
		scanExistingFiles();
	}

	public File getTempDir() {
		return tempDir;
	}

	public File getCacheDir() {
		return cacheDir;
	}
}
