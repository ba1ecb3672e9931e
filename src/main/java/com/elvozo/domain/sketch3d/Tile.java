package com.elvozo.domain.sketch3d;

import com.elvozo.domain.Space;
import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

/**
 * Tile of a room shown as a list entry, titled by Name, with its image taken from its Preview
 * space.
 */
public class Tile extends BaseEntry {
	public String Name;
	public String ComboId;
	public Space Preview;
	public RenderedBackgroundComponents RenderedBackgroundComponents;

	@Override
	public String getTitle() {
		return Name;
	}

	@Override
	public ImageSource image1Descriptor() {
		// Returns null when no preview is set.
		if (Preview != null) {
			return Preview.image1Descriptor();
		}
		return null;
	}
}
