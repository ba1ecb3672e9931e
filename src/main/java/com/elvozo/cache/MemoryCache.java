/*
 * Holds decoded objects in an access-ordered map, evicting least recently used entries when the
 * sizes from sizeOf sum past a fifth of the maximum heap plus 3 KB. Callers retain an entry while
 * using it and release it after; an entry dropped while still retained is parked in pendingRemoval
 * and recycled once its count reaches zero. Recycling only clears the value.
 */
package com.elvozo.cache;

import com.elvozo.thumbs.ImageSource;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Clock;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MemoryCache {
	private static final String TAG = "g";

	public class MemoryEntry {
		public String key;
		public Object value;
		public ImageCache.CacheSource origin;
		public boolean inCache;
		public long lastAccess;
		public ImageSource source;
		public long size;
		public int refCount = 0;

		public void release() {
			MemoryCache.this.release(this);
		}

		public void retain() {
			MemoryCache.this.retain(this);
		}
	}

	/**
	 * Access order makes iteration run from least to most recently used, which trim relies on; get
	 * counts as a use.
	 */
	private Map<String, MemoryEntry> entries = Collections.synchronizedMap(new LinkedHashMap<String, MemoryEntry>(100, 1.5f, true));
	private List<MemoryEntry> pendingRemoval = new LinkedList<MemoryCache.MemoryEntry>();
	private long currentSize = 0;
	private long maxSize;

	/** Mark entries as used and avoid cleaning if possible */
	public synchronized void retain(MemoryEntry me) {
		me.refCount++;
	}

	/** Mark entries as not used */
	public synchronized void release(MemoryEntry me) {
		me.refCount--;
		if (me.refCount == 0)
			if (me.inCache == false)
				recycle(me);
	}

	public MemoryCache() {
		// E.g. a 256 MB max heap gives 53,690,163 bytes, about 51.2 MB.
		maxSize = Runtime.getRuntime().maxMemory() / 5 + 3 * 1024;
		AppLog.getLogger().info(TAG, "MemoryCache will use up to " + maxSize / 1024.0 / 1024.0 + "MB");
	}

	public synchronized MemoryEntry get(String key) {
		MemoryEntry entry = entries.get(key);
		return entry;
	}

	public synchronized void put(String key, Object object, ImageSource source, ImageCache.CacheSource cacheSource) {
		evictUnused();
		try {
			// A replaced entry is recycled at once, whatever its count.
			if (entries.containsKey(key)) {
				MemoryEntry mce = entries.get(key);
				currentSize -= mce.size;
				recycle(mce);
			}

			final MemoryEntry e = new MemoryEntry();
			e.lastAccess = Clock.now();
			e.source = source;
			e.key = key;
			e.value = object;
			e.origin = cacheSource;
			e.size = sizeOf(e.value);

			e.inCache = true;

			currentSize += e.size;
			// Trimming runs before the new entry is added, so it cannot evict itself; retained
			// entries are forced out only if unused ones were not enough.
			if (currentSize > maxSize) {
				trim(false);
				if (currentSize > maxSize) {
					trim(true);
				}
			}
			entries.put(key, e);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/** Purge least recently used items
	 * 
	 * @param force also evict entries that are still in use */
	public synchronized void trim(boolean force) {
		if (currentSize <= maxSize)
			return;
		Iterator<Map.Entry<String, MemoryEntry>> iter = entries.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, MemoryEntry> e = iter.next();
			MemoryEntry value = e.getValue();
			// A forced, still retained entry is parked instead of recycled, so its holder keeps
			// the value until release.
			if (value.refCount == 0|| force) {
				if (value.refCount == 0)
					recycle(value);
				else
					pendingRemoval.add(value);
				value.inCache = false;
				iter.remove();
				currentSize -= value.size;
				if (currentSize <= maxSize)
					return;
			}
		}
	}

	public void evictUnused() {
		Iterator<MemoryEntry> iter = pendingRemoval.iterator();
		while (iter.hasNext()) {
			MemoryEntry entry = iter.next();
			if (entry.refCount == 0) {
				recycle(entry);
				iter.remove();
			}
		}

	}

	/**
	 * Retained entries are parked, not recycled; the size resets to zero.
	 */
	public synchronized void clear() {
		Iterator<Map.Entry<String, MemoryEntry>> iter = entries.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, MemoryEntry> e = iter.next();
			MemoryEntry el = e.getValue();
			el.inCache = false;
			iter.remove();
			if (el.refCount == 0) {
				recycle(el);
			} else {
				pendingRemoval.add(el);
			}
		}
		entries.clear();
		currentSize = 0;
	}

	public void recycle(MemoryEntry entry) {
		entry.value = null;
	}

	public long sizeOf(Object object) {
		return 0;
	}
}
