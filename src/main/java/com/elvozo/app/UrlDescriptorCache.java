/*
 * Maps URLs, normalised by UrlFixer.fixUrl on both store and lookup, to their descriptors. A later
 * descriptor with the same normalised URL replaces the earlier one.
 */
package com.elvozo.app;

import com.elvozo.urldesc.UrlDescriptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlDescriptorCache {
	private Map<String, UrlDescriptor> descriptorsByUrl = new HashMap<String, UrlDescriptor>();

	public synchronized void addAll(List<UrlDescriptor> urls) {
		if (urls != null) {
			for (UrlDescriptor urlDescriptor : urls) {
				if (urlDescriptor != null) {
					add(urlDescriptor);
				}
			}
		}
	}

	/**
	 * The descriptor stored for this URL (looked up after UrlFixer.fixUrl), or null.
	 */
	public synchronized UrlDescriptor get(String url) {
		return url == null ? null : descriptorsByUrl.get(UrlFixer.fixUrl(url));
	}

	/**
	 * Not synchronized itself, so calling it directly skips the lock that addAll and get take.
	 * Descriptors with a null Url are ignored.
	 */
	public void add(UrlDescriptor urlDescriptor) {
		if (urlDescriptor.Url != null) {
			descriptorsByUrl.put(UrlFixer.fixUrl(urlDescriptor.Url), urlDescriptor);
		}
	}
}
