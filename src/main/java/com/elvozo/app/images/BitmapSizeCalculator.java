/*
 * Sizes cached bitmaps by their pixel memory, bytes per row times height, and counts null as zero.
 */
package com.elvozo.app.images;

import android.graphics.Bitmap;

import com.elvozo.cache.MemoryCache;

public class BitmapSizeCalculator extends MemoryCache {

	@Override
	public long sizeOf(Object o) {
		if (o == null)
			return 0;
		Bitmap image = (Bitmap) o;
		return image.getRowBytes() * image.getHeight();
	}
}
