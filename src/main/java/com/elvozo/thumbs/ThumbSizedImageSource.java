/*
 * Turns a path template into per-size URLs. ThumbUrls.replaceSizePlaceholder swaps every "_9" in
 * the path for an underscore and the size id, and each result is cached per ThumbSize. Pixel sizes
 * go through ThumbSize.forDim with this source's allowLarge flag. The key comes from
 * ThumbUrls.extractKey and drives both equality and hashing.
 */
package com.elvozo.thumbs;

import com.elvozo.utils.Describable;
import com.elvozo.utils.geom.IntRatio;

import java.util.HashMap;
import java.util.List;

/**
 * Image source that support thumb sizes
 *
 */
public class ThumbSizedImageSource implements ImageSource {
	private final String path;
	private final boolean allowLarge;
	private boolean refreshable;
	/**
	 * The sizes are ordered from largest to smallest, and this same array is returned for every
	 * instance.
	 */
	private static final ThumbSize[] DEFAULT_SIZES = new ThumbSize[] { ThumbSize.ThumbSize14_2560, ThumbSize.ThumbSize9_990, ThumbSize.ThumbSize4_640, ThumbSize.ThumbSize3_320, ThumbSize.ThumbSize2_240, ThumbSize.ThumbSize1_160,
			ThumbSize.ThumbSize0_80 };
	private final IntRatio size = new IntRatio();
	private boolean dimensionless = false;
	/**
	 * The path is final, so cached URLs stay valid for the life of the instance and are never
	 * cleared.
	 */
	private HashMap<ThumbSize, String> urlCache = new HashMap<>(5);

	public ThumbSizedImageSource(String path, boolean allowLarge) {
		this.path = path;
		this.allowLarge = allowLarge;
	}

	public ThumbSizedImageSource(String path, boolean allowLarge, int w, int h, boolean refreshable) {
		this(path, allowLarge);
		this.refreshable = refreshable;
		this.dimensionless = w == 0 || h == 0;
		size.set(w, h);
	}

	@Override
	public String getUrl(ThumbSize size) {
		if (path == null) {
			return null;
		}
		if (size == null) {
			return null;
		}
		if (urlCache.containsKey(size)) {
			return urlCache.get(size);
		}
		// For example, ".../simgs/abc_9.jpg" with ThumbSize4_640 becomes ".../simgs/abc_4.jpg",
		// and that result is stored for later calls.
		String url = ThumbUrls.replaceSizePlaceholder(path, size);
		urlCache.put(size, url);
		return url;
	}

	@Override
	public String getUrl(int w, int h) {
		// A request of (0, 0) gives a null size and therefore a null URL. ThumbSize14_2560 is
		// chosen only when allowLarge is set and the larger side is at least 2500.
		return getUrl(ThumbSize.forDim(w, h, isAllowLarge()));
	}

	public String getPath() {
		return path;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o == this) {
			return true;
		}
		if (!(o instanceof ThumbSizedImageSource)) {
			return false;
		}
		ThumbSizedImageSource is = (ThumbSizedImageSource) o;
		if (is.getPath() == null || getPath() == null) {
			return false;
		}
		// Paths that differ only in their size part compare equal: ".../simgs/abc_9.jpg" and
		// ".../simgs/abc_4.jpg" both have the key "abc".
		return is.getKey().equals(getKey());
	}

	@Override
	public int hashCode() {
		// A null path hashes to 0, in line with equals treating such instances as unequal to all
		// others.
		if (getPath() == null) {
			return 0;
		}
		String key = getKey();
		return key == null ? 0 : key.hashCode();
	}

	@Override
	public String getKey() {
		// The key is the text between "/simgs/" and the next underscore. A path without "/simgs/"
		// is its own key.
		return ThumbUrls.extractKey(path);
	}

	public boolean isAllowLarge() {
		return allowLarge;
	}


	@Override
	public boolean isRefreshable() {
		return refreshable;
	}

	@Override
	public IntRatio getSize() {
		return size;
	}

	@Override
	public String toString(){
		return path + " " +size;
	}

	@Override
	public boolean isDimensionless() {
		return dimensionless;
	}

	@Override
	public ThumbSize[] getSizes() {
		return DEFAULT_SIZES;
	}

	@Override
	public List<Describable> getOverlays() {
		return null;
	}

	@Override
	public boolean isVideo() {
		return false;
	}

	@Override
	public Object getPayload() {
		return null;
	}
}
