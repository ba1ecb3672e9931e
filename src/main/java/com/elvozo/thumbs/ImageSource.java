/*
 * Describes an image that can give a URL per ThumbSize or pixel size, a cache key, its dimensions,
 * its offered sizes, overlays and a payload.
 */
package com.elvozo.thumbs;

import com.elvozo.utils.Describable;
import com.elvozo.utils.geom.IntRatio;

import java.util.List;

public interface ImageSource {
	String getUrl(ThumbSize index);

	String getUrl(int width, int height);

	String getKey();

	public boolean isRefreshable();

	IntRatio getSize();

	boolean isDimensionless();


	public ThumbSize[] getSizes();

	List<Describable> getOverlays();

	boolean isVideo();

	Object getPayload();
}
