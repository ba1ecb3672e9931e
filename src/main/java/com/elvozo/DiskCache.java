/*
 * Interface for writing a byte buffer to a named cache entry and looking up cache files.
 */
package com.elvozo;

import java.io.ByteArrayOutputStream;
import java.io.File;

public interface DiskCache {
	boolean writeCacheEntry(String cacheFileName, ByteArrayOutputStream data);

	File getCacheFile(String absolutePath);
}
