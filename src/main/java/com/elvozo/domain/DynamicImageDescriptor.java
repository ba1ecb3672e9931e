/*
 * Image source for an image with dynamic thumbs. A url comes from the image's thumb for a
 * ThumbSize, and a width and height are first mapped to a ThumbSize. The size ratio is fixed from
 * the first dynamic thumb at construction. The first static thumb's url serves as the key for
 * equals and hashCode.
 */
package com.elvozo.domain;

import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.Describable;
import com.elvozo.utils.geom.IntRatio;

import java.util.List;

public class DynamicImageDescriptor implements ImageSource {
	/**
	 * getSizes returns this array as is, so every caller shares this one instance.
	 */
	private static final ThumbSize[] alternatives = new ThumbSize[] { ThumbSize.ThumbSize104, ThumbSize.ThumbSize103, ThumbSize.ThumbSize102, ThumbSize.ThumbSize101,
			ThumbSize.ThumbSize100 };
	private Image image;
	private IntRatio size = new IntRatio();

	public DynamicImageDescriptor(Image image) {
		this.image = image;
		// Requires a non-empty DynamicThumbs list; the ratio is copied here, so later changes to
		// that thumb do not update size.
		Thumb t = image.DynamicThumbs.get(0);
		size.set(t.Width, t.Height);
	}

	@Override
	public String getUrl(ThumbSize size) {
		return image.getThumbForSize(size).Url;
	}

	@Override
	public String getUrl(int width, int height) {
		return getUrl(ThumbSize.forDimDynamic(width, height));
	}

	@Override
	public Object getPayload() {
		return null;
	}

	@Override
	public String getKey() {
		// Null Thumbs gives no key, and equals then falls back to identity.
		if (image.Thumbs != null) {
			return image.Thumbs.get(0).Url;
		}
		return null;
	}

	@Override
	public IntRatio getSize() {
		return size;
	}

	@Override
	public boolean equals(Object that) {
		// Compares keys only. Anything that is not an ImageSource is never equal, and two distinct
		// descriptors without a key are never equal.
		if (!(that instanceof ImageSource)) {
			return false;
		}
		String key = getKey();
		return key == null ? that == this : key.equals(((ImageSource) that).getKey());
	}

	@Override
	public int hashCode() {
		String key = getKey();
		return key == null ? 0 : key.hashCode();
	}

	@Override
	public ThumbSize[] getSizes() {
		return alternatives;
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
	public boolean isDimensionless() {
		return true;
	}
}
