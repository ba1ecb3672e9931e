/*
 * List entry whose image falls back to the first thumb of the first cover image when no descriptor
 * is set.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

import java.util.List;

public class CoverSpace extends BaseEntry {

	public String SpaceId;
	public List<Image> CoverImages;
	private ImageSource imageDescriptor;

	@Override
	public ImageSource image1Descriptor() {
		if (imageDescriptor == null) {
			// A null or empty cover list falls through and returns the null descriptor; a
			// non-empty one needs at least one thumb on its first image.
			if (CoverImages != null && CoverImages.size() > 0) {
				return CoverImages.get(0).Thumbs.get(0).getImageDescriptor();
			}
		}
		return imageDescriptor;
	}

}
