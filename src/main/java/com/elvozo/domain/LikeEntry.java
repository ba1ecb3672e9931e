package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

/**
 * The like row of a gallery's story.
 */
public class LikeEntry extends BaseEntry {

	public final Gallery gallery;

	public LikeEntry(Gallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public String getId() {
		return gallery.getId();
	}
}
