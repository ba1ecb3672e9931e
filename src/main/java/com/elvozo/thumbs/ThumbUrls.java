package com.elvozo.thumbs;

import java.util.regex.Pattern;

public class ThumbUrls {

	static final ThumbSize[] ALL_SIZES = ThumbSize.values();
	static Pattern LEGACY_URL_PATTERN = Pattern.compile(".*/.*/(\\d*)_0_(\\d)-.*");
	static Pattern SIZE_SUFFIX_PATTERN = Pattern.compile(".*_(\\d).*");

	public static String replaceSizePlaceholder(String path, ThumbSize size) {
		// Every "_9" in path is replaced, so "x_9.jpg" with ThumbSize4_640 gives "x_4.jpg".
		return path.replace("_9", "_" + size.getId());
	}

	public static String extractKey(String url) {
		if (url == null) {
			return null;
		}
		try {
			// The key is the text between "/simgs/" and the first underscore after it. Any failure returns
			// the whole url.
			int start = url.indexOf("/simgs/") + 7;
			if (start < 7) {
				return url;
			}
			return url.substring(start, url.indexOf("_", start));
		} catch (Throwable t) {
			t.printStackTrace();
			return url;
		}
	}

}
