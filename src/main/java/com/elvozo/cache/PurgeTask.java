/*
 * Deletes files in a folder past a byte limit and returns the bytes freed, walking them in the
 * order FileUtils.listFilesByDate gives.
 */
package com.elvozo.cache;

import com.elvozo.tasks.AbstractTask;
import com.elvozo.tasks.TaskListener;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.FileUtils;

import java.io.File;

public class PurgeTask extends AbstractTask {
	public static final String TAG = "h";
	private final long maxBytes;
	
	@Override
	protected Object doExecute() throws Exception {
		return purge();
	}
	
	public PurgeTask(File dir, long maxBytes, TaskListener<File, Long> listener)
	{
		super(dir, listener);
		this.maxBytes = maxBytes;
	}

	protected Long purge() throws Exception {
		long totalSize = 0;
		int count = 0;
		long sizeFreed = 0;
		File[] listFiles = FileUtils.listFilesByDate((File) input);
		for (File file : listFiles) {
			long fileSize = file.length();
			totalSize += fileSize;
			// The total includes deleted files, so everything after the first overflow goes, e.g.
			// with 75,000,000, files of 50, 20 and 10 million bytes keep the first two.
			if (totalSize > maxBytes) {
				if (file.delete()){
					sizeFreed += fileSize;
					count++;
				}
				else
					AppLog.getLogger().info(TAG, "Could not delete %s", file.getAbsoluteFile());
			}
		}
		AppLog.getLogger().info(TAG, "purged %d files freeing %d bytes", count, sizeFreed);
		return sizeFreed;
	}
}
