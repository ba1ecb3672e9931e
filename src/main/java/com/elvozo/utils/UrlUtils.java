package com.elvozo.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Query string building: buildQuery(k1, v1, k2, v2, ...) gives "k1=v1&k2=v2&" (values escaped, null
 * values skipped); buildQuery(value) with one argument gives the escaped value alone.
 */
public final class UrlUtils {

	private UrlUtils() {
	}

	public static String buildQuery(Object... keysAndValues) {
		if (keysAndValues.length == 1) {
			return keysAndValues[0] == null ? "" : escape(keysAndValues[0].toString());
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			Object value = keysAndValues[i + 1];
			if (value == null) {
				continue;
			}
			sb.append(keysAndValues[i]).append('=').append(escape(value.toString())).append('&');
		}
		return sb.toString();
	}

	public static String escape(String s) {
		if (s == null) {
			return null;
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String stripQuery(String url) {
		if (url == null) {
			return null;
		}
		int q = url.indexOf('?');
		return q < 0 ? url : url.substring(0, q);
	}
}
