/*
 * Builds thumbnail URLs by appending an underscore and the ThumbSize id to a fixed path. Pixel
 * sizes are mapped through ThumbSize.forDim with allowLarge false. Equality and hashing use the
 * key, which is the path itself, and the optional width and height only feed getSize and
 * isDimensionless.
 */
package com.elvozo.thumbs;

import com.elvozo.utils.Describable;
import com.elvozo.utils.geom.IntRatio;

import java.util.List;

/**
 * Image source whose url is the path followed by the thumb size id
 */
public class StaticImageSource implements ImageSource {
	private final String path;
	private static final ThumbSize[] emptySizes = new ThumbSize[] { };
	private final IntRatio size = new IntRatio();
	private boolean dimensionless = false;

	public StaticImageSource(String path) {
		this.path = path;
	}

	/**
	 * The source counts as dimensionless when either side is 0; for example, (300, 0) gives true.
	 */
	public StaticImageSource(String path, boolean allowLarge, int w, int h) {
		this(path);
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
		// For example, the path "a/b" with ThumbSize4_640 gives "a/b_4".
		return getPath() + "_" + size.getId();
	}


	@Override
	public String getUrl(int w, int h) {
		// Passing false means the largest size is ThumbSize9_990: (3000, 3000) gives the suffix
		// "_9". A request of (0, 0) maps to null, so the URL is null.
		return getUrl(ThumbSize.forDim(w, h, false));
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
		if (!(o instanceof StaticImageSource)) {
			return false;
		}
		StaticImageSource is = (StaticImageSource) o;
		// Instances with a null path never equal each other; only the identity check above matches
		// them. Their hashCode is 0.
		if (is.getPath() == null || getPath() == null) {
			return false;
		}
		return is.getKey().equals(getKey());
	}

	@Override
	public int hashCode() {
		String key = getKey();
		return key == null ? 0 : key.hashCode();
	}

	@Override
	public String getKey() {
		return path;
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
		// The same empty array is returned on every call.
		return emptySizes;
	}

	@Override
	public boolean isRefreshable() {
		return false;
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
