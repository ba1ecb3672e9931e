/*
 * Stores downloaded files in a size-bounded DiskLruCache, keyed by the MD5 of the URL without its
 * query. Single files download through a CachedDownloadTask that is given this cache and the key.
 * loadFilesAsync combines cache hits with downloads run together and blocks until they finish, up
 * to a timeout.
 */
package com.elvozo.app;

import com.elvozo.DiskCache;
import com.elvozo.app.utils.AwaitAllTask;
import com.elvozo.tasks.CachedDownloadTask;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.DigestUtils;
import com.elvozo.utils.FileUtils;
import com.elvozo.utils.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class DiskFileCache implements DiskCache {

    private static final int ONE_MB = (int) Math.pow(2, 20);
    private final com.jakewharton.disklrucache.DiskLruCache diskCache;

    public DiskFileCache(File cacheDir, float sizeMB) {
        com.jakewharton.disklrucache.DiskLruCache cache = null;
        try {
            // Opens the cache with version 1 and one value per entry. The limit is sizeMB times
            // 2^20 bytes; for example, 2.5 gives 2621440 bytes. If opening fails, diskCache stays
            // null.
            cache = com.jakewharton.disklrucache.DiskLruCache.open(cacheDir, 1, 1, (long) (sizeMB * ONE_MB));
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        diskCache = cache;
    }

    public static String toCacheKey(String url) {
        // URLs that differ only in their query share one key. Lowercase hex fits the library's key
        // pattern of lowercase letters, digits, underscore and dash.
        String md5Hex = DigestUtils.md5Hex(UrlUtils.stripQuery(url));

        return md5Hex != null ? md5Hex.toLowerCase() : null;
    }

    @Override
    public File getCacheFile(String key) {
        return fileFor(key);
    }

    @Override
    public boolean writeCacheEntry(String key, ByteArrayOutputStream os) {
        try {
            com.jakewharton.disklrucache.DiskLruCache.Editor edit = diskCache.edit(key);
            // DiskLruCache returns null while the entry is already being edited, so the write is
            // reported as not done.
            if (edit == null) {
                return false;
            }
            OutputStream out = null;
            boolean written = false;
            try {
                out = edit.newOutputStream(0);
                os.writeTo(out);
                written = true;
            } finally {
                if (out != null) {
                    out.close();
                }
                // A failed copy aborts the edit so no partial entry is published; the exception
                // then reaches the catch and yields false.
                if (!written) {
                    edit.abort();
                }
            }
            edit.commit();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public Task<Void, File> loadFileAsync(String url, String cacheKey, TaskListener<Void, File> listener) {
        return new CachedDownloadTask(url, this, cacheKey, listener);
    }

    /**
     * synchronous load from file cache if possible, otherwise load async (each
     * file separately).
     */
    public File[] loadFilesAsync(String[] urls) {
        // Slots fill by index: cached non-empty files at once, others from their download
        // callbacks. For example, with three URLs and only the second cached, tasks are added for
        // slots 0 and 2. Slots without a delivered file stay null, and the wait is capped at 60000
        // ms.
        final File[] files = new File[urls.length];
        AwaitAllTask task = new AwaitAllTask(null, 60 * 1000);
        for (int i = 0; i < urls.length; i++) {
            String cacheKey = toCacheKey(urls[i]);
            File f = getCacheFile(cacheKey);
            if (FileUtils.isNonEmptyFile(f)) {
                files[i] = f;
            } else {
                final int index = i;
                task.addTask(loadFileAsync(urls[i], cacheKey, new TaskListenerAdapter<Void, File>() {
                    @Override
                    public void onDone(Task<Void, File> task) {
                        super.onDone(task);
                        files[index] = task.get();
                    }
                }));
            }
        }
        BaseElvozoApplication.getInstance2().getAppComponent().execute(task);
        try {
            task.await(60 * 1000);
            return files;
        } catch (InterruptedException e) {
            e.printStackTrace();
            task.cancel();
            return null;
        }
    }

    private File fileFor(String cacheKey) {
        // Matches DiskLruCache's layout, which keeps value 0 of an entry as key.0 in the cache
        // directory.
        return new File(diskCache.getDirectory(), cacheKey + "." + 0);
    }

}
