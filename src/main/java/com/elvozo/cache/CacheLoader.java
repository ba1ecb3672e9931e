/*
 * Decoding and fetching operations CacheLoadTask relies on to turn cache files, urls, app
 * resources or strings into in-memory objects.
 */
package com.elvozo.cache;

import com.elvozo.utils.geom.IntRatio;

import java.io.File;
import java.io.IOException;

public interface CacheLoader {
	Object decodeFile(File file, int targetWidth, String key, boolean staticUrl, boolean downloaded, boolean tryResize) throws IOException;

	Object fetchUrl(String url) throws IOException;

	void resizeTo(File file, IntRatio size, boolean image);

	Object decodeAppResource(String key);

	Object decodeString(String key);
}
